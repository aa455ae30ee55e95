/*
 * Binds the twelve service tiles and two display layouts of a ServiceFragment to views found under
 * a root view, and routes a click on any tile to the fragment's one onClick handler. The
 * constructor looks up each view by id, casts it, stores it on the fragment and keeps its own
 * reference to every clickable view. unbind later clears the fragment's fields and detaches every
 * click listener through those references. The constructor must run first, and unbind works once:
 * a second call finds target null and throws.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talratix.com.fushantv.R;

/**
 * Holds the fragment and each clickable tile, so that unbind can undo exactly what the constructor
 * set up.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings have already been
   * cleared.
   */
  private ServiceFragment target;

  /**
   * This field and the eleven after it each keep one clickable tile. unbind can then remove that
   * tile's listener after the fragment's own field for it is gone.
   */
  private View view2131296768;

  private View view2131296746;

  private View view2131296758;

  private View view2131296752;

  private View view2131296770;

  private View view2131296748;

  private View view2131296760;

  private View view2131296754;

  private View view2131296756;

  private View view2131296762;

  private View view2131296764;

  private View view2131296750;

  /**
   * Must run on the UI thread. If the root view lacks one of these ids, or the view has another
   * type, findRequiredView or castView throws with the field name from the description string. A
   * layout missing any tile therefore fails at bind time.
   */
  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    // One local is reused for every tile, in the same steps each time: find the view, cast it and
    // store it on the fragment, remember it in its own field, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.service_weather, "field 'serviceWeather' and method 'onClick'");
    target.serviceWeather = Utils.castView(view, R.id.service_weather, "field 'serviceWeather'", RelativeLayout.class);
    view2131296768 = view;
    // DebouncingOnClickListener filters repeated rapid clicks before it calls doClick, so a quick
    // double tap on a tile does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All twelve tiles call the same handler with themselves as the argument, so the clicked
        // view is the only thing that tells onClick which tile was pressed.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_air, "field 'serviceAir' and method 'onClick'");
    target.serviceAir = Utils.castView(view, R.id.service_air, "field 'serviceAir'", RelativeLayout.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_kuaidi, "field 'serviceKuaidi' and method 'onClick'");
    target.serviceKuaidi = Utils.castView(view, R.id.service_kuaidi, "field 'serviceKuaidi'", RelativeLayout.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_gongjijin, "field 'serviceGongjijin' and method 'onClick'");
    target.serviceGongjijin = Utils.castView(view, R.id.service_gongjijin, "field 'serviceGongjijin'", RelativeLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_weizhang, "field 'serviceWeizhang' and method 'onClick'");
    target.serviceWeizhang = Utils.castView(view, R.id.service_weizhang, "field 'serviceWeizhang'", RelativeLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_bus, "field 'serviceBus' and method 'onClick'");
    target.serviceBus = Utils.castView(view, R.id.service_bus, "field 'serviceBus'", RelativeLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lukuang, "field 'serviceLukuang' and method 'onClick'");
    target.serviceLukuang = Utils.castView(view, R.id.service_lukuang, "field 'serviceLukuang'", RelativeLayout.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_huoche, "field 'serviceHuoche' and method 'onClick'");
    target.serviceHuoche = Utils.castView(view, R.id.service_huoche, "field 'serviceHuoche'", RelativeLayout.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_jipiao, "field 'serviceJipiao' and method 'onClick'");
    target.serviceJipiao = Utils.castView(view, R.id.service_jipiao, "field 'serviceJipiao'", RelativeLayout.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_qiche, "field 'serviceQiche' and method 'onClick'");
    target.serviceQiche = Utils.castView(view, R.id.service_qiche, "field 'serviceQiche'", RelativeLayout.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rencai, "field 'serviceRencai' and method 'onClick'");
    target.serviceRencai = Utils.castView(view, R.id.service_rencai, "field 'serviceRencai'", RelativeLayout.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_fangyuan, "field 'serviceFangyuan' and method 'onClick'");
    target.serviceFangyuan = Utils.castView(view, R.id.service_fangyuan, "field 'serviceFangyuan'", RelativeLayout.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two display layouts get no click listener, so no view field is kept for them and unbind
    // only nulls the fragment's fields.
    target.showLayout0 = Utils.findRequiredViewAsType(source, R.id.service_show0, "field 'showLayout0'", LinearLayout.class);
    target.showLayout1 = Utils.findRequiredViewAsType(source, R.id.service_show1, "field 'showLayout1'", LinearLayout.class);
  }

  /**
   * Clears the fragment's fourteen view fields, then removes each tile's listener. Each anonymous
   * listener captures the fragment, so detaching them drops the views' references to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A repeated unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call is caught by the check above.
    this.target = null;

    target.serviceWeather = null;
    target.serviceAir = null;
    target.serviceKuaidi = null;
    target.serviceGongjijin = null;
    target.serviceWeizhang = null;
    target.serviceBus = null;
    target.serviceLukuang = null;
    target.serviceHuoche = null;
    target.serviceJipiao = null;
    target.serviceQiche = null;
    target.serviceRencai = null;
    target.serviceFangyuan = null;
    target.showLayout0 = null;
    target.showLayout1 = null;

    // The stored view fields are used here because the fragment's own fields were set to null
    // above.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
  }
}
