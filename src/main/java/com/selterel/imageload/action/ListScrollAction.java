/*
 * Pauses or resumes the Fresco image pipeline for list scrolling. A "resume" value is checked
 * first, then "pause", and each call is skipped if the pipeline is already in that state, so
 * repeated requests do no harm. Both paths return status 8, and any other value, including a
 * missing one, returns status 1 with a message.
 */
package com.selterel.imageload.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class ListScrollAction extends BaseAction{

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        String listScrollResumeStatus = request.getParams().get("");
        String listScrollPauseStatus = request.getParams().get("");

        // The resume check runs first, so it wins whenever both values read here are "resume".
        if(!TextUtils.isEmpty(listScrollResumeStatus) && listScrollResumeStatus.equals("resume")){
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
            return new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("resume success")
                    .build();

        }else if(!TextUtils.isEmpty(listScrollPauseStatus) && listScrollPauseStatus.equals("pause")){
            if (!Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().pause();
            }
            return new ActionResult.ActionResultBuilder()
                    .setStatus(8)
                    .setMessage("pause success")
                    .build();
        }else{
            return new ActionResult.ActionResultBuilder()
                    .setStatus(1)
                    .setMessage("not found the val which name is ImageLoadContract.ListScroll.STATUS")
                    .build();
        }

    }

}
