/*
 * Lists audience members from an AudienceProvider: it builds an AudienceViewHolder for each row
 * and binds each position to the list entry at that index.
 */
package com.selterel.pkroom.pk.audience;

import android.view.ViewGroup;

import com.selterel.yoyo.commondep.adapter.BaseListAdapter;
import com.selterel.yoyo.commondep.holder.BaseViewHolder;

public class AudienceAdapter extends BaseListAdapter {
    public AudienceAdapter(AudienceProvider provider) {
        super(provider);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudienceViewHolder((AudienceProvider) provider, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(position, ((AudienceProvider) provider).getAudienceList().get(position));
    }

    /**
     * A null list counts as zero rows, so no row is bound against it.
     */
    @Override
    public int getItemCount() {
        return ((AudienceProvider) provider).getAudienceList() == null
                ? 0 : ((AudienceProvider) provider).getAudienceList().size();
    }
}
