// Stand-in for the myTarget SDK's media (VAST) response parser. It reads each <Ad id>: the first
// <MediaFile> url as its video, <ClickThrough> as its link and <ClickTracking> urls as click stats.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Xml;

import com.my.target.ads.models.sections.ISection;
import com.my.target.common.models.VideoData;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class MediaSectionParser {
    @NonNull
    private final List<MediaBanner<VideoData>> banners = new ArrayList<>();
    @NonNull
    private final Context context;

    @NonNull
    public static MediaSectionParser create(@NonNull StatTracker tracker, @NonNull AdSection section,
            @NonNull Context context) {
        return new MediaSectionParser(context);
    }

    private MediaSectionParser(@NonNull Context context) {
        this.context = context;
    }

    public void parse(@NonNull String response) {
        XmlPullParser parser = Xml.newPullParser();
        MediaBanner<VideoData> banner = null;
        try {
            parser.setInput(new StringReader(response));
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("Ad".equals(name)) {
                    banner = MediaBanner.newBanner(String.valueOf(parser.getAttributeValue(null, "id")));
                    banners.add(banner);
                } else if (banner != null && "MediaFile".equals(name) && banner.getMediaData() == null) {
                    banner.setMediaData(VideoData.newVideo(parser.nextText().trim(), true));
                } else if (banner != null && "ClickThrough".equals(name)) {
                    banner.setTrackingLink(parser.nextText().trim());
                } else if (banner != null && "ClickTracking".equals(name)) {
                    banner.getStatHolder().addStat(Stat.newStat("click", parser.nextText().trim()));
                }
            }
        } catch (Exception e) {
            ErrorReport.create("Media parse error").withMessage(e.getMessage()).send(context);
        }
    }

    @NonNull
    public List<MediaBanner<VideoData>> getBanners() {
        return banners;
    }

    /** A media response brings banners only; the caller builds the section from them. */
    @Nullable
    public ISection getSection() {
        return null;
    }
}
