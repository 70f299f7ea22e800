package app.net;

import com.bumptech.glide.load.DataSource;

public interface ResourceFactory<T> {
  Resource<T> create(DataSource dataSource, boolean isFirstResource);
}
