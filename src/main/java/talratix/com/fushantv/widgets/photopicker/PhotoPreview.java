package talratix.com.fushantv.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Opens photos full size for a result on request code 666. The result is RESULT_OK with the
 * photos that are left under "SELECTED_PHOTOS"; with the delete button the user can drop some.
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_SHOW_DELETE = "SHOW_DELETE";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle mOptions = new Bundle();

        public Builder setPhotos(ArrayList<String> photos) {
            mOptions.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        /**
         * The photo shown first.
         */
        public Builder setCurrentItem(int currentItem) {
            mOptions.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Builder setShowDeleteButton(boolean showDeleteButton) {
            mOptions.putBoolean(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtras(mOptions);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
