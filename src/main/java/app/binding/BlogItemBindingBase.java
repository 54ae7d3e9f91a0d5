/*
 * Holds the views of a blog card and the BlogModel currently bound to it; subclasses decide how
 * setBlog records the model and refreshes the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.data.model.BlogModel;

public abstract class BlogItemBindingBase extends ViewDataBinding {
  public static final int DEFAULT_INCLUDE_ID = 0;

  public final ImageView imgBlogPhoto;

  /**
   * Written by setBlog in BlogItemBinding and read in its executeBindings; null there clears both
   * text views.
   */
  public BlogModel mBlog;

  public final TextView tvBlogSubtitle;

  public final TextView tvBlogTitle;

  public BlogItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBlogPhoto, TextView tvBlogSubtitle, TextView tvBlogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBlogPhoto = imgBlogPhoto;
    this.tvBlogSubtitle = tvBlogSubtitle;
    this.tvBlogTitle = tvBlogTitle;
  }

  public abstract void setBlog(BlogModel blog);
}
