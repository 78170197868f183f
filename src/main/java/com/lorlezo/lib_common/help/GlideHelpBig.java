/*
 * Each call builds new Glide options for large images. They use the default picture as placeholder
 * and on error, high priority, and fit-center scaling. Images decode at the source's original size
 * rather than the target view's size.
 */
package com.lorlezo.lib_common.help;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_common.R;

public class GlideHelpBig {

    public static RequestOptions fitCenterOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .fitCenter();
        return requestOptions;
    }
}
