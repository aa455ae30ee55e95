/*
 * Connects DetailsActivity's view fields to views in a layout and clears them again when unbound.
 * The one-argument constructor takes the window's decor view as the root to search, then hands off
 * to the two-argument constructor. That constructor lets the base binding set its own fields first
 * and then looks up each field by id. unbind works in reverse: it clears this class's fields first
 * and the base fields last. A binding can be unbound only once.
 */
package talratix.com.fushantv.ui.livelihood.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity_ViewBinding;

public class DetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The decor view holds everything set as the content view, so every id below must already be
    // in the inflated layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    // Base-class fields are bound before the ones declared for DetailsActivity.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the quoted field in the message. Field names and ids do not always match, for example title
    // comes from titleTv.
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'time'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'id'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.Content, "field 'content'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.replyTime, "field 'reply_time'", TextView.class);
    target.reply_content = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'reply_content'", TextView.class);
    target.again_reply_department = Utils.findRequiredViewAsType(source, R.id.againReplyDepartment, "field 'again_reply_department'", TextView.class);
    target.again_reply_title = Utils.findRequiredViewAsType(source, R.id.againReplyTitle, "field 'again_reply_title'", TextView.class);
    target.again_reply_time = Utils.findRequiredViewAsType(source, R.id.againReplyTime, "field 'again_reply_time'", TextView.class);
    target.again_reply_content = Utils.findRequiredViewAsType(source, R.id.againReplyContent, "field 'again_reply_content'", TextView.class);
    target.once_againt_time = Utils.findRequiredViewAsType(source, R.id.onceAgaintTime, "field 'once_againt_time'", TextView.class);
    target.once_again_content = Utils.findRequiredViewAsType(source, R.id.onceAgainContent, "field 'once_again_content'", TextView.class);
    // This view is looked up as a TextView, so the layout only has to supply a TextView subclass
    // for it.
    target.secondAskButton = Utils.findRequiredViewAsType(source, R.id.secondask_button, "field 'secondAskButton'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", LinearLayout.class);
    target.onceAgain = Utils.findRequiredViewAsType(source, R.id.onceAgain, "field 'onceAgain'", LinearLayout.class);
    target.onceAgaint = Utils.findRequiredViewAsType(source, R.id.onceAgaint, "field 'onceAgaint'", LinearLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.livehoodquestion_comment_content, "field 'commentEdit'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.livehoodquestion_comment_send, "field 'sendButton'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.livehoodquestion_comment, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind fails here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // on to the activity.
    this.target = null;

    target.department = null;
    target.title = null;
    target.time = null;
    target.id = null;
    target.content = null;
    target.reply_time = null;
    target.reply_content = null;
    target.again_reply_department = null;
    target.again_reply_title = null;
    target.again_reply_time = null;
    target.again_reply_content = null;
    target.once_againt_time = null;
    target.once_again_content = null;
    target.secondAskButton = null;
    target.reply = null;
    target.onceAgain = null;
    target.onceAgaint = null;
    target.commentEdit = null;
    target.sendButton = null;
    target.linearLayout = null;

    // The base fields are cleared last, in the reverse of the order the constructor bound them.
    super.unbind();
  }
}
