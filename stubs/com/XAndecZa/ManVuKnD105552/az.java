/*
 * Stand-in for an ad service SDK (its own obfuscated names), which no registry serves. MainActivity
 * builds it and calls c() and a(boolean); here they do nothing and show no ads.
 */
package com.XAndecZa.ManVuKnD105552;

import android.app.Activity;

public class az {

    public az(Activity activity) {
    }

    public void c() {
    }

    public void a(boolean enabled) {
    }
}
