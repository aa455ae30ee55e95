/*
 * Shows two pages in a ViewPager, switched by two radio buttons, with a colored strip under the
 * selected button. Page 0 holds a LivehoodQuestionFragment and is paired with the button focus.
 * Page 1 holds a LivehoodFocusFragment and is paired with newMessage. A button click only moves
 * the pager, and the pager's page-selected callback then restyles the buttons through setCurrent,
 * so both paths end in the same styling.
 */
package talratix.com.fushantv.ui.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseFragment;
import talratix.com.fushantv.ui.livelihood.fragments.LivehoodFocusFragment;
import talratix.com.fushantv.ui.livelihood.fragments.LivehoodQuestionFragment;

public class LivehoodFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.focus)
    RadioButton focus;
    @BindView(R.id.newMessage)
    RadioButton newMessage;
    @BindView(R.id.stripOne)
    View stripOne;
    @BindView(R.id.stripTwo)
    View stripTwo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The index order in this list is the page order the pager shows.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_livehood;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivehoodFocusFragment livehoodFocusFragment=new LivehoodFocusFragment();
        LivehoodQuestionFragment livehoodQuestionFragment=new LivehoodQuestionFragment();
        // onCreate runs once per fragment instance, so the list holds exactly these two pages for
        // the instance's whole life.
        fragments.add(livehoodQuestionFragment);
        fragments.add(livehoodFocusFragment);
    }

    @Override
    protected void init() {
        focus.setOnClickListener(this);
        newMessage.setOnClickListener(this);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter reads the shared fragments list for both items and count.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only positions 0 and 1 are styled, and any other value changes nothing. The selected side
     * gets red text, a white background and a visible red strip. The other side gets black text, a
     * gray3 background and a hidden strip.
     */
    public void setCurrent(int position) {
        switch (position) {
            case 0:
                radioGroup.check(R.id.focus);
                focus.setTextColor(getContext().getResources().getColor(R.color.red));
                newMessage.setTextColor(getContext().getResources().getColor(R.color.black));
                focus.setBackgroundColor(getResources().getColor(R.color.white));
                newMessage.setBackgroundColor(getContext().getResources().getColor(R.color.gray3));
                stripOne.setBackgroundColor(getResources().getColor(R.color.red));
                stripTwo.setBackgroundColor(getResources().getColor(R.color.white));
                stripOne.setVisibility(View.VISIBLE);
                stripTwo.setVisibility(View.INVISIBLE);
                break;
            case 1:
                radioGroup.check(R.id.newMessage);
                focus.setTextColor(getContext().getResources().getColor(R.color.black));
                newMessage.setTextColor(getContext().getResources().getColor(R.color.red));
                focus.setBackgroundColor(getResources().getColor(R.color.gray3));
                newMessage.setBackgroundColor(getResources().getColor(R.color.white));
                stripOne.setBackgroundColor(getResources().getColor(R.color.white));
                stripTwo.setBackgroundColor(getResources().getColor(R.color.red));
                stripOne.setVisibility(View.INVISIBLE);
                stripTwo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.focus:
                // Passing false switches pages without the slide animation. The styling then
                // follows from onPageSelected, which the pager calls only when the page actually
                // changes.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.newMessage:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
