/*
 * Groups the remote service's string constants: a base address plus relative endpoint paths for
 * tourism and movie data.
 */
package me.unique.map.unique.data;

public interface Constants {
    interface URL{
        String BASE_URL           = "http://moviesapi.ir/api/v1/";
        String TOURISM_LIST       = "service/getTourismList";
        String TOURISM_DESCRIPTION= "service/getTourismData";
        String MOVIE_LIST= "movies";
    }
}
