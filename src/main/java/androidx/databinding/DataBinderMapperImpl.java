package androidx.databinding;

/**
 * What the data binding compiler would generate: the mapper DataBindingUtil loads, merging the
 * app's mapper (and, through its dependencies, the library adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new me.unique.map.unique.DataBinderMapperImpl());
  }
}
