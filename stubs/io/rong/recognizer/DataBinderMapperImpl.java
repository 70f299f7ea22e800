// Stand-in for the data-binding mapper generated in the chat SDK's recognizer module: like the
// contact-card one, it has no binding layouts.
package io.rong.recognizer;

public class DataBinderMapperImpl extends io.rong.contactcard.DataBinderMapperImpl {
}
