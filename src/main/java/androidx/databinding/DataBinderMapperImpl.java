/*
 * Adds the app's own binding mapper to the merged root mapper, so layout lookups can reach it.
 */
package androidx.databinding;

/**
 * Data binding's root mapper, normally generated: DataBindingUtil asks it, and it hands each
 * layout to the app's mapper and, through that, to the mappers of the modules the app uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.raldeto.app.WeboxDataBinderMapper());
    }
}
