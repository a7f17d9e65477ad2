/*
 * Callback contract that passes the tapped News item to its implementer.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.News;

public interface OnNewsClickListener {
    void onNewsClick(News news);
}
