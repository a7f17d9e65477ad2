/*
 * Callback that receives the tapped Gallery together with an int position argument.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Gallery;

public interface OnEventImageClickListener {
    void onEventImageClick(Gallery gallery, int position);
}
