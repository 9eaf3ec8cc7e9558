package glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase {

    public void applyOptions(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
