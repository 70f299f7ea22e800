/*
 * A DescRequest whose description type is bounded by Object and which passes its context to the
 * superclass.
 */
package app.net;

import android.content.Context;

public abstract class TypedRequest<DESC extends Object> extends DescRequest<DESC> {

    public TypedRequest(Context context) {
        super(context);
    }
}
