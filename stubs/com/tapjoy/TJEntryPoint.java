/* Stand-in for the Tapjoy ad SDK (an ad service these machines can't reach): where content is shown from. */
package com.tapjoy;

public enum TJEntryPoint {
    ENTRY_POINT_OTHER
}
