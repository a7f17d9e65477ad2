/*
 * Callback contract that delivers the tapped Video object to its implementers.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Video;

public interface OnVideoClickListener {

    void onVideoClick(Video videoObj);
}
