/*
 * Callback contract that passes the tapped Section to its implementer.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Section;

public interface OnSectionClickListener {
    void onSectionClick(Section section);
}
