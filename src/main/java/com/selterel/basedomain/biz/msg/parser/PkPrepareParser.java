/*
 * Turns a pk prepare message into an onPkPrepare callback after decrypting the channel and
 * push-url fields of its prepare entity.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.biz.msg.listener.PkListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.codec.AesDecryptor;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;

public class PkPrepareParser extends BaseParser<PkListener> {


    /**
     * Decryption happens on the calling thread before the task is posted, so the listener sees
     * channel name, channel key, merge url and origin url set from their AES counterparts.
     * Messages with a null argument or without a prepare entity post nothing, and true is returned
     * regardless.
     */
    @Override
    boolean parse(MsgOptions msgOptions, PollMsgBean pollMsgBean, PkListener listener) {
        if(msgOptions != null && pollMsgBean != null && listener != null){
            if(pollMsgBean.getPkPrepareEntity() != null){
                PkPrepareEntity pkPrepareEntity = pollMsgBean.getPkPrepareEntity();
                if(pkPrepareEntity != null){
                    pkPrepareEntity.setChannelName(decrypt(pkPrepareEntity.getChannelNameAES()));
                    pkPrepareEntity.setChannelKey(decrypt(pkPrepareEntity.getChannelKeyAES()));
                    pkPrepareEntity.setPushMergeUrl(decrypt(pkPrepareEntity.getPushMergeUrlAES()));
                    pkPrepareEntity.setPushOriginUrl(decrypt(pkPrepareEntity.getPushOriginUrlAES()));
                }

                notifyResult(new CallbackTask(pollMsgBean.getDataSource()) {
                    @Override
                    public void run() {
                        super.run();
                        if (listener == null || pollMsgBean == null) return;
                        listener.onPkPrepare(pollMsgBean.getPkPrepareEntity());
                    }
                });
            }
        }
        return true;
    }

    /**
     * Decrypts a Base64-encoded AES value with AesDecryptor, using a fixed key string held in this
     * class.
     */
    private String decrypt(String key){
        return AesDecryptor.decryptFromBase64(key, "REPLACE_WITH_KEY");
    }
}
