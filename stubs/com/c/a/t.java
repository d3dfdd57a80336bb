/*
 * Stand-in for com.c.a.t, a renamed image loader inside vivo's ad SDK (not served): it hands on
 * to Picasso. t.a(context).a(url)[.b()].a(imageView) loads url into imageView, b() fitting it.
 */
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request b() {
            creator.fit();
            return this;
        }

        public void a(ImageView imageView) {
            creator.into(imageView);
        }
    }
}
