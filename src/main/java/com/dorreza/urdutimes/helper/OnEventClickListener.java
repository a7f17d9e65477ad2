/*
 * Callback contract handing the tapped Event object to whoever implements it.
 */
package com.dorreza.urdutimes.helper;

import com.dorreza.urdutimes.models.Event;

public interface OnEventClickListener {
    void onEventClick(Event event);
}
