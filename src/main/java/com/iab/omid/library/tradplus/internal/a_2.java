/*
 * Keeps one shared instance that records the latest activity date and sends it to every ad session
 * that c_2.c().a() returns. The date only moves forward, through d(), which a(boolean) calls when
 * the app-active flag turns from false to true. Sending waits until a(Context) has run once.
 */
package com.iab.omid.library.tradplus.internal;

import android.content.Context;

import java.util.Date;

public class a_2 implements d_2.a_2 {

    private static a_2 f = new a_2(new d_2());

    private d_2 d;
    /**
     * Latest recorded date, null until d() first runs; b() hands out only a copy of it.
     */
    private Date b;
    /**
     * Set once a(Context) has run; until then c() sends nothing, though d() still updates b.
     */
    private boolean c;
    /**
     * Last app-active flag seen, kept so a(boolean) can spot the false-to-true change.
     */
    private boolean e;

    protected com.iab.omid.library.tradplus.utils.f a = new com.iab.omid.library.tradplus.utils.f();

    private a_2(d_2 environment) {
        this.d = environment;
    }

    public static a_2 a() {
        return f;
    }

    // Pushes the last activity date to every active ad session
    private void c() {
        if (c && b != null) {
            for (com.iab.omid.library.tradplus.adsession.a_2 session : c_2.c().a()) {
                 session.getAdSessionStatePublisher().a(b());
            }
        }
    }

    // Refreshes the activity date when the app becomes active
    @Override
    public void a(boolean appActive) {
        if (!this.e && appActive) {
            d();
        }
        this.e = appActive;
    }

    public Date b() {
        return b != null ? (Date) b.clone() : null;
    }

    public void d() {
        Date now = a.a();
        // A clock reading that is not later than b is ignored, so the date never moves back and
        // sessions are not sent the same value twice.
        if (b == null || now.after(b)) {
            b = now;
            c();
        }
    }


    public void a(Context context) {
        if (!c) {
            d.a(context);
            d.a(this);
            d.e();
            // Seeds e from d, so a later a(true) while already active does not count as a new
            // activation.
            e = d.c();
            c = true;
        }
    }

}
