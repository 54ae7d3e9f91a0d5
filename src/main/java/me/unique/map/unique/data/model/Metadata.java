/*
 * Holds the paging block of the movie response, filled by Gson from the JSON keys current_page,
 * per_page, page_count and total_count.
 */
package me.unique.map.unique.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata {

    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;
    @SerializedName("page_count")
    @Expose
    private Integer pageCount;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Each with-method sets its field and returns this so calls can be chained, e.g. new
     * Metadata().withCurrentPage(1).withPerPage(10). The set-methods store the value without
     * returning anything.
     */
    public Metadata withCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public Metadata withPerPage(Integer perPage) {
        this.perPage = perPage;
        return this;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Metadata withPageCount(Integer pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Metadata withTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
        return this;
    }

}
