/*
 * Callback contract that hands the tapped ClassifiedAds object to its implementer.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.ClassifiedAds;

public interface OnClassifiedAdClickListener {

    void onClassifiedAdClick(ClassifiedAds classifiedAds);
}
