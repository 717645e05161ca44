package com.beldero.imdbAdvancedSearch;

import app.search.SessionState;

/**
 * Called when a web screen closes: MainActivity sets its currentPage back on its next focus.
 */
public class ExitHandler {
    public static void onExit() {
        // Only sets the flag. MainActivity acts on it at its next window focus.
        SessionState.getInstance().resetPage = true;
    }
}
