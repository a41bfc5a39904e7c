package com.galvotra.androidapi;

public final class R {

    // We do not want anyone to ever instantiate this class.
    private R() {
        // This intentionally left blank.
    }

}
