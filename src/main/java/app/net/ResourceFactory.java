/*
 * Creates a Resource for a Glide data source, given whether it is the first resource.
 */
package app.net;

import com.bumptech.glide.load.DataSource;
import com.raldeto.app.model.Resource;

public interface ResourceFactory<T> {
  Resource<T> create(DataSource dataSource, boolean isFirstResource);
}
