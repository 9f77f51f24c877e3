package com.torvifen.mosgortrans.data;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableMgtLink;
import com.torvifen.mosgortrans.data.model.MgtLink;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;

import java.util.List;

import okhttp3.HttpUrl;

public class MgtLinkHelper {

    public static MgtLink create(@NonNull Uri mgtUrl) throws DataProviderException {
        List<String> segments = mgtUrl.getPathSegments();
        ImmutableMgtLink mgtLink;

        if (segments.size() == 6) {
            if (segments.get(0).equals("from") && segments.get(3).equals("to")) {
                String fromLon = segments.get(1);
                String fromLat = segments.get(2);
                String toLon = segments.get(4);
                String toLat = segments.get(5);

                Coords from = ImmutableCoords.builder().lon(Double.valueOf(fromLon)).lat(Double.valueOf(fromLat)).build();
                Coords to = ImmutableCoords.builder().lon(Double.valueOf(toLon)).lat(Double.valueOf(toLat)).build();
                mgtLink = ImmutableMgtLink.builder().from(from).to(to).build();
                return mgtLink;
            }
        } else if (segments.size() == 9) {
            if (segments.get(0).equals("from") && segments.get(3).equals("to") && segments.get(6).equals("via")) {
                String fromLon = segments.get(1);
                String fromLat = segments.get(2);
                String toLon = segments.get(4);
                String toLat = segments.get(5);
                String viaLon = segments.get(7);
                String viaLat = segments.get(8);

                Coords from = ImmutableCoords.builder().lon(Double.valueOf(fromLon)).lat(Double.valueOf(fromLat)).build();
                Coords to = ImmutableCoords.builder().lon(Double.valueOf(toLon)).lat(Double.valueOf(toLat)).build();
                Coords via = ImmutableCoords.builder().lon(Double.valueOf(viaLon)).lat(Double.valueOf(viaLat)).build();
                mgtLink = ImmutableMgtLink.builder().from(from).to(to).via(via).build();
                return mgtLink;
            }
        }

        throw new DataProviderException("Неподдерживаемый формат ссылки");
    }

    public static MgtLink create(@NonNull RoutePlanning2 routePlanning2) {
        ImmutableMgtLink.Builder linkBuilder = ImmutableMgtLink.builder();
        // Each point contributes only its first entry, and an empty points list makes get(0) throw
        // IndexOutOfBoundsException.
        linkBuilder.from(routePlanning2.pointA().points().get(0));
        linkBuilder.to(routePlanning2.pointB().points().get(0));
        if (routePlanning2.pointM().isPresent()) {
            linkBuilder.via(routePlanning2.pointM().get().points().get(0));
        }

        return linkBuilder.build();
    }

    public static String toString(@NonNull MgtLink link) {
        // OkHttp's HttpUrl builder accepts only http or https schemes, so the link is built as
        // http and the prefix is swapped to mgt afterwards. Coordinates are written with
        // Double.toString, so 37.6 becomes "37.6".
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme("http")
                .host("route")
                .addPathSegment("from")
                .addPathSegment(link.from().lon().toString())
                .addPathSegment(link.from().lat().toString())
                .addPathSegment("to")
                .addPathSegment(link.to().lon().toString())
                .addPathSegment(link.to().lat().toString());

        if (link.via().isPresent()) {
            urlBuilder.addPathSegment("via");
            urlBuilder.addPathSegment(link.via().get().lon().toString());
            urlBuilder.addPathSegment(link.via().get().lat().toString());
        }

        HttpUrl url = urlBuilder.build();

        return url.toString().replace("http://", "mgt://");
    }
}
