/*
 * Shows the photos handed in by PhotoPreview in a ViewPager built in code, with one full-size
 * ImageView per page that Glide loads from a file path. The working list comes from saved state
 * when the activity is recreated, or else from the extras, and is copied into mPhotos. The pager
 * adapter, the title and the delete action all read that one list. The result is set in onCreate
 * and set again after each delete, so backing out or finishing returns whatever is left.
 * onSaveInstanceState writes the list back under the same key that onCreate reads.
 */
package talratix.com.fushantv.widgets.photopicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through photos full size, starting at the given one; the title shows "N/total". With the
 * delete button the shown photo can be dropped from the list. Leaving in any way returns the list
 * that is left. See {@link PhotoPreview}.
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    private static final int MENU_DELETE = 1;

    private ArrayList<String> mPhotos;
    private boolean mShowDelete;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, an empty Bundle lets every read below fall back to its default: no
        // photos, position 0 and no delete button.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Saved state wins, so photos deleted before a configuration change stay deleted; it is
        // keyed like the result, matching onSaveInstanceState.
        ArrayList<String> photos = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(PhotoPicker.KEY_SELECTED_PHOTOS)
                : extras.getStringArrayList(PhotoPreview.EXTRA_PHOTOS);
        // A copy, so the caller's list only changes through the result.
        mPhotos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        mShowDelete = extras.getBoolean(PhotoPreview.EXTRA_SHOW_DELETE, false);

        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        // The adapter is set before the position, because the pager clamps the position to the
        // adapter's count; asking for index 5 with 3 photos lands on index 2.
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.setCurrentItem(extras.getInt(PhotoPreview.EXTRA_CURRENT_ITEM, 0), false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        setContentView(mViewPager);
        // The listener only fires on later page changes, so the first title is set here.
        updateTitle();
        // Set at once, so leaving without deleting still returns RESULT_OK with the whole list.
        setPhotosResult();
    }

    /**
     * Positions are 0-based and the title is 1-based, so page index 1 of three photos reads "2/3".
     */
    private void updateTitle() {
        setTitle((mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    private void setPhotosResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos);
        // Called again after every delete so the returned list matches what is shown.
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mShowDelete) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "删除")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            if (!mPhotos.isEmpty()) {
                // The shown page's index picks the photo; on index 1 of [a, b, c], b goes and c
                // becomes index 1.
                mPhotos.remove(mViewPager.getCurrentItem());
                // Together with POSITION_NONE in getItemPosition, this drops and rebuilds every
                // page.
                mViewPager.getAdapter().notifyDataSetChanged();
                setPhotosResult();
            }
            // Nothing left to show: go back with the empty list.
            if (mPhotos.isEmpty()) {
                finish();
            } else {
                // The total has dropped, so "2/3" becomes "2/2".
                updateTitle();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count reads mPhotos live, so deletes show up on the next notifyDataSetChanged.
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPreviewActivity.this).load(new File(mPhotos.get(position))).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a delete, since the photos behind the positions have moved.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
