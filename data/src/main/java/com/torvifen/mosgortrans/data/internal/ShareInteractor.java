/*
 * Publishes a share entity through the thrift client and fetches one back by its uid.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;

import rx.Observable;

public class ShareInteractor implements IShareInteractor {

    private final IThriftClient client;

    public ShareInteractor(IThriftClient client) {
        this.client = client;
    }

    @Override
    public Observable<String> shareEntity(ShareEntity shareEntity) {
        return client.insert_share(shareEntity);
    }

    @Override
    public Observable<ShareEntity> getShareEntityById(String uid, boolean with_images) {
        // with_images is passed on unchanged, so the client call decides whether images are
        // included.
        return client.get_shareentity_by_id(uid, with_images);
    }
}
