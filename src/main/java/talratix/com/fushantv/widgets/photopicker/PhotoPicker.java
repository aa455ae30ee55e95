package talratix.com.fushantv.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Opens the photo picker for a result. The result is RESULT_OK with the absolute paths of the
 * chosen photos under "SELECTED_PHOTOS", on the request code given (233 unless set).
 * <pre>
 * PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setRequestCode(233).start(activity);
 * </pre>
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_GRID_COLUMN = "GRID_COLUMN";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle mOptions = new Bundle();
        private int mRequestCode = REQUEST_CODE;

        /**
         * Photos already chosen; they start out checked.
         */
        public Builder setSelected(ArrayList<String> selected) {
            mOptions.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        /**
         * 最多可选张数，默认9
         */
        public Builder setPhotoCount(int photoCount) {
            mOptions.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /**
         * Whether a tap on a photo opens it large (the check mark still selects it).
         */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            mOptions.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * Whether the first cell takes a new photo with the camera.
         */
        public Builder setShowCamera(boolean showCamera) {
            mOptions.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * 每行列数，默认4
         */
        public Builder setGridColumnCount(int columnCount) {
            mOptions.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(mOptions);
            activity.startActivityForResult(intent, mRequestCode);
        }
    }
}
