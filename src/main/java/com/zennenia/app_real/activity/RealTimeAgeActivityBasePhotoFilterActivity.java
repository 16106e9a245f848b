/*
 * Photo-filter screen for age presets. The companion's start writes a file path and mode into the
 * launch Intent, and the base-class hooks read them back as the initial image path and mode. The
 * PhotoFilterViewModel is built lazily on first access through ViewModelLazy, from the activity's
 * store, default factory and default creation extras. loadModels builds six filter entries, each
 * carrying an AgeInfo set to its preset age.
 */
package com.zennenia.app_real.activity;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Intent;

import androidx.lifecycle.ViewModelLazy;

import viewmodel.PhotoFilterViewModel;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zennenia.app_real.R;
import com.zennenia.app_real.model.RealPhotoFilterModel;
import com.tencentcloudapi.ft.v20200304.models.AgeInfo;

import java.util.ArrayList;

public final class RealTimeAgeActivityBasePhotoFilterActivity extends RealBasePhotoFilterActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * The three producers run only on the first getValue, so the ViewModel lives in this
     * activity's ViewModelStore; passing null to ExtrasProducer makes it fall back to the default
     * extras.
     */
    public final Lazy viewModelLazy = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(PhotoFilterViewModel.class),
            new ViewModelStoreProducer(this),
            new ViewModelFactoryProducer(this),
            new ExtrasProducer(null, this)
    );

    @Override
    public int getInitialMode() {
        // Falls back to mode 1 when the Intent carries no enterType extra.
        return getIntent().getIntExtra("enterType", 1);
    }

    @Override
    public PhotoFilterViewModel createViewModel() {
        return getPhotoFilterViewModel();
    }

    @Override
    public String getInitialImagePath() {
        String stringExtra = getIntent().getStringExtra("filePath");
        // A missing filePath extra yields an empty string rather than null.
        return stringExtra == null ? "" : stringExtra;
    }

    public final PhotoFilterViewModel getPhotoFilterViewModel() {
        return (PhotoFilterViewModel) viewModelLazy.getValue();
    }

    /**
     * Builds one filter entry per age preset; the first entry starts selected.
     */
    @Override
    public ArrayList<RealPhotoFilterModel> loadModels() {
        // img and time are parallel lists: index i pairs an icon with an age, so both must keep
        // the same length and order.
        ArrayList img = CollectionsKt.arrayListOf(
                R.mipmap.ic_num_ten, R.mipmap.ic_num_eighteen, R.mipmap.ic_num_thirty,
                R.mipmap.ic_num_forty, R.mipmap.ic_num_fifty, R.mipmap.ic_num_sixty);
        ArrayList time = CollectionsKt.arrayListOf(10L, 18L, 30L, 40L, 50L, 60L);
        ArrayList<RealPhotoFilterModel> models = new ArrayList<>();
        int size = img.size();
        for (int i = 0; i < size; i++) {
            boolean isSelect = i == 0;
            AgeInfo builder = new AgeInfo();
            // Example: i = 2 gives age 30 and label "30" with the ic_num_thirty icon, and the
            // entry starts unselected.
            builder.setAge((Long) time.get(i));
            Object obj = img.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "img[i]");
            RealPhotoFilterModel model = new RealPhotoFilterModel(
                    i,
                    i,
                    ((Number) obj).intValue(),
                    String.valueOf(((Number) time.get(i)).longValue()),
                    isSelect,
                    null,
                    builder,
                    null
            );
            models.add(model);
        }
        return models;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Launches from the application context through ActivityUtils; filePath must be non-null,
         * and mode is stored as enterType for getInitialMode to read back.
         */
        public final void start(String filePath, int mode) {
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intent intent = new Intent(Utils.getApp(), RealTimeAgeActivityBasePhotoFilterActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("enterType", mode);
            ActivityUtils.startActivity(intent);
        }
    }
}
