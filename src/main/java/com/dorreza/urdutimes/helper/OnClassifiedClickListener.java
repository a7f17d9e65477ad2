/*
 * Callback contract that passes the tapped ClassifiedCategory to its implementer.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.ClassifiedCategory;

public interface OnClassifiedClickListener {

    void onClassifiedClick(ClassifiedCategory classifiedCategory);
}
