/*
 * Declares one callback, event, taking no arguments and returning nothing.
 */
package com.quateto.gsa2;

public interface OnItemClickEvent
{
    void event ();
}
