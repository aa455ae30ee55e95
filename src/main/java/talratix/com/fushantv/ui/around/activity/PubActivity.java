/*
 * Lets the user compose and submit a post with a title, body, up to nine photos and at most one
 * tag. On create it wires the submit button, the photo grid and the tag grid, then fetches tags
 * through TagsApi. Tag results, live or cached, replace tagEntities and resize the tag grid.
 * Photos come back through onActivityResult, which replaces photosSelected and resizes the photo
 * grid. Submitting compresses each photo into the cache directory, builds the request parts for
 * BidAddApi and disables the button until onPubListener either finishes the activity after posting
 * BidPubEvent or re-enables the button; both paths delete the compressed files.
 */
package talratix.com.fushantv.ui.around.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.CacheEntity;
import talratix.com.fushantv.entities.TagEntity;
import talratix.com.fushantv.events.BidPubEvent;
import talratix.com.fushantv.http.api.BidAddApi;
import talratix.com.fushantv.http.api.TagsApi;
import talratix.com.fushantv.ui.around.view.SquareImageView;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.utils.DisplayUtil;
import talratix.com.fushantv.widgets.photopicker.PhotoPicker;
import talratix.com.fushantv.widgets.photopicker.PhotoPreview;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PubActivity extends BaseActivity {
    @BindView(R.id.aroundpub_title)
    EditText aroundpubTitle;
    @BindView(R.id.aroundpub_content)
    EditText aroundpubContent;
    @BindView(R.id.aroundpub_imggrid)
    GridView aroundpubImggrid;
    @BindView(R.id.aroundpub_taggrid)
    GridView aroundpubTaggrid;
    @BindView(R.id.pub_button)
    TextView pubButton;

    /**
     * Paths of the chosen photos. The picker result replaces the whole list, and its size decides
     * whether the photo grid shows a trailing add cell.
     */
    ArrayList<String> photosSelected;
    ImageGridAdapter imageAdapter;
    TagGridAdapter tagAdapter;
    /**
     * Tags shown in the tag grid. Each tag response reassigns this field, so the adapter reads the
     * field each time rather than holding its own list.
     */
    List<TagEntity> tagEntities;
    /**
     * Compressed copies of the selected photos, made fresh for each submit; both callbacks of
     * onPubListener iterate it to delete them.
     */
    ArrayList<File> photosToUpload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aroundpub;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search button set up by the base layout is hidden on this screen.
        navTitleView.setText("身边");
        navRightButton.setImageResource(R.mipmap.search);
        navRightButton.setVisibility(View.GONE);

        // Title and content must both be non-empty before pubAround runs; the title is checked
        // first, so only one toast shows per tap.
        pubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(aroundpubTitle.getText())) {
                    TopNewsApplication.showToast("请输入标题");
                } else if (TextUtils.isEmpty(aroundpubContent.getText())) {
                    TopNewsApplication.showToast("请输入内容");
                } else {
                    pubAround();
                }
            }
        });

        photosSelected = new ArrayList<>();
        imageAdapter = new ImageGridAdapter();
        aroundpubImggrid.setAdapter(imageAdapter);
        aroundpubImggrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the last cell while fewer than nine photos are chosen opens the picker
                // with the current selection. With 3 photos the grid has 4 cells, and position 3
                // is the add cell. Any other tap previews the tapped photo with a delete button.
                if (photosSelected.size() < 9 && position == photosSelected.size()) {
                    // The picker returns its result under request code 233, which onActivityResult
                    // handles.
                    PhotoPicker.builder()
                            .setSelected(photosSelected)
                            .setPhotoCount(9)
                            .setPreviewEnabled(true)
                            .setShowCamera(true)
                            .setRequestCode(PhotoPicker.REQUEST_CODE)
                            .start(PubActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setCurrentItem(position)
                            .setPhotos(photosSelected)
                            .start(PubActivity.this);
                }
            }
        });

        tagEntities = new ArrayList<>();
        tagAdapter = new TagGridAdapter();
        aroundpubTaggrid.setAdapter(tagAdapter);
        aroundpubTaggrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one tag can be selected; storing its position and redrawing recolors both
                // the old and the new cell.
                tagAdapter.setSelected(position);
                tagAdapter.notifyDataSetChanged();
            }
        });
        // Tag loading starts only after tagEntities and tagAdapter exist, because the listener
        // writes to both.
        getTags();
    }

    /**
     * Sizes the tag grid to show all rows at once. The row count is ceil(count/4), and each row is
     * as tall as one column width: the screen width minus 20dp and the gaps between columns,
     * divided by the column count. The grid height adds 10dp and the vertical gaps. For 6 tags on
     * a 1080px screen with 4 columns, 10px spacing and 20dp = 60px: rows = 2, itemWidth = (1080 -
     * 60 - 30) / 4 = 247, height = 494 + 10dp + 10.
     */
    private void setTagsGridHeight(){
        int height = tagEntities.size() / 4 + (tagEntities.size() % 4 > 0 ? 1 : 0);
        int itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(20)
                - (aroundpubTaggrid.getNumColumns() - 1) * aroundpubTaggrid.getHorizontalSpacing()) / aroundpubTaggrid.getNumColumns();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height * itemWidth + DisplayUtil.dip2px(10) + (height - 1) * aroundpubTaggrid.getVerticalSpacing()
        );
        params.setMargins(0, DisplayUtil.dip2px(10), 0, 0);
        aroundpubTaggrid.setLayoutParams(params);
    }

    /**
     * Builds and sends the post. Each selected photo is compressed to a JPEG of at most 1080x1920
     * at quality 80 in the cache directory, and the compressed files, not the originals, are
     * uploaded.
     */
    private void pubAround() {
        photosToUpload = new ArrayList<>();
        if (photosSelected != null && photosSelected.size() > 0) {
            for (String photo : photosSelected) {
                File photoFile = new Compressor.Builder(PubActivity.this)
                        .setMaxWidth(1080)
                        .setMaxHeight(1920)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(TopNewsApplication.getCachePath())
                        .build()
                        .compressToFile(new File(photo));
                photosToUpload.add(photoFile);
            }
        }

        // Every text field is sent as a text/html part; uid and author come from the current
        // UserManager user.
        RequestBody title = RequestBody.create(MediaType.parse("text/html"), aroundpubTitle.getText().toString());
        RequestBody content = RequestBody.create(MediaType.parse("text/html"), aroundpubContent.getText().toString());
        RequestBody uid = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getUid());
        RequestBody author = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getNickname());
        // The tag part is added only when a tag is selected, that is, when the adapter's index is
        // not -1. The tag's id is sent, not its name.
        RequestBody tags = null;
        if (tagAdapter.getSelected() >= 0) {
            tags = RequestBody.create(MediaType.parse("text/html"), tagEntities.get(tagAdapter.getSelected()).getId());
        }
        BidAddApi bidAddApi = new BidAddApi(onPubListener, PubActivity.this);
        bidAddApi.setTitle(title);
        bidAddApi.setContent(content);
        bidAddApi.setUid(uid);
        bidAddApi.setAuthor(author);
        if (tags != null) {
            bidAddApi.setTags(tags);
        }
        if (photosToUpload != null && photosToUpload.size() > 0) {
            Map<String, RequestBody> files = new HashMap<>();
            for (int i = 0; i < photosToUpload.size(); i++) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), photosToUpload.get(i));
                // The key appends a filename clause to the part name imgs[i]; for index 0 and a
                // file named a.jpg it reads imgs[0]"; filename="a.jpg.
                files.put("imgs[" + i + "]\"; filename=\"" + photosToUpload.get(i).getName(), requestFile);
            }
            bidAddApi.setFiles(files);
        }
        // Disabled before sending so a second tap cannot submit twice. Only onError re-enables it,
        // because success closes the screen.
        pubButton.setEnabled(false);
        HttpManager.getInstance().doHttpDeal(bidAddApi);
    }

    /**
     * On success the compressed copies are deleted, BidPubEvent is posted on the default EventBus
     * for its subscribers, and the activity finishes.
     */
    HttpOnNextListener<Object> onPubListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object object) {
            for (File photo : photosToUpload) {
                photo.delete();
            }
            EventBus.getDefault().post(new BidPubEvent());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // On failure the button is re-enabled and the copies are deleted too. The next submit
            // compresses again from photosSelected, so the user's selection is kept.
            super.onError(e);
            pubButton.setEnabled(true);
            for (File photo : photosToUpload) {
                photo.delete();
            }
            TopNewsApplication.showToast(e.getMessage());
        }
    };

    /**
     * Both the network result and a cached response replace tagEntities, then redraw and resize
     * the grid. The selected index is left unchanged.
     */
    HttpOnNextListener<List<TagEntity>> onGetTagListener = new HttpOnNextListener<List<TagEntity>>() {
        @Override
        public void onNext(List<TagEntity> tags) {
            tagEntities = tags;
            tagAdapter.notifyDataSetChanged();
            setTagsGridHeight();
        }

        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
            // The cache string holds a CacheEntity wrapper, so the TypeToken keeps the generic
            // List<TagEntity> type for Gson; the tags are the wrapper's data.
            Type type = new TypeToken<CacheEntity<List<TagEntity>>>() {
            }.getType();
            CacheEntity<List<TagEntity>> cacheEntity = new Gson().fromJson(cache, type);
            tagEntities = cacheEntity.getData();
            tagAdapter.notifyDataSetChanged();
            setTagsGridHeight();
        }
    };

    public void getTags() {
        TagsApi tagsApi = new TagsApi(onGetTagListener, PubActivity.this);
        HttpManager.getInstance().doHttpDeal(tagsApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The returned list replaces the selection instead of merging with it.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                //获取返回的图片列表
                photosSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imageAdapter.notifyDataSetChanged();
                // Uses the same row-based sizing as setTagsGridHeight, but keeps at least one row
                // so the add cell stays visible when no photo is selected.
                int height = photosSelected.size() / 4 + (photosSelected.size() % 4 > 0 ? 1 : 0);
                if (height < 1) {
                    height = 1;
                }
                int itemWidth = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(20)
                        - (aroundpubImggrid.getNumColumns() - 1) * aroundpubImggrid.getHorizontalSpacing()) / aroundpubImggrid.getNumColumns();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height * itemWidth + DisplayUtil.dip2px(10) + (height - 1) * aroundpubImggrid.getVerticalSpacing()
                );
                params.setMargins(0, DisplayUtil.dip2px(10), 0, 0);
                aroundpubImggrid.setLayoutParams(params);
            }
        }
    }

    /**
     * Shows one cell per selected photo plus a trailing add cell while there are fewer than nine
     * photos. At nine photos the add cell is dropped, so the count never exceeds nine.
     */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (photosSelected.size() < 9) {
                return photosSelected.size() + 1;
            } else {
                return 9;
            }
        }

        @Override
        public Object getItem(int position) {
            return photosSelected.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are square image views that are created once and then reused. Every call
            // reloads the image, so a recycled cell never keeps an old picture.
            if (convertView == null) {
                convertView = new SquareImageView(PubActivity.this);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT
                ));
            }
            // The only position past the photo list is the add cell, which shows the add icon.
            if (position < photosSelected.size()) {
                Glide
                        .with(PubActivity.this)
                        .load(photosSelected.get(position))
                        .centerCrop()
                        .into((ImageView) convertView);
            } else {
                Glide
                        .with(PubActivity.this)
                        .load(R.mipmap.ic_pic_add)
                        .centerCrop()
                        .into((ImageView) convertView);
            }
            return convertView;
        }
    }

    /**
     * Renders tag names and tracks one selected position, with -1 meaning none. The selected tag
     * is drawn in the primary color and the others in gray.
     */
    class TagGridAdapter extends BaseAdapter {
        int selected = -1;

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        @Override
        public int getCount() {
            return tagEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return tagEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The root of the inflated item layout is cast to TextView below, so it must be a
                // TextView.
                convertView=getLayoutInflater().inflate(R.layout.griditem_tag,null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tagEntities.get(position).getTagname());
            if (selected == position) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray));
            }
            return convertView;
        }
    }
}
