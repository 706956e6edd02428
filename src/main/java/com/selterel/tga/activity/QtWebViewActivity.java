/*
 * Builds and reads the arguments for WebViewActivity. Callers chain getInstance(), the with*
 * setters and start or startFrom. These pack one serializable ArgsData into the intent, stored
 * under the canonical name of WebViewActivity. The opened activity later calls injectFields, which
 * reads that object back through parseArgs, or falls back to separate plain extras, and copies
 * each value whose flag is set onto the activity's fields. The one shared instance holds the args
 * being built, so every chain must begin with getInstance(), which replaces them.
 */
package com.selterel.tga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;

import java.io.Serializable;

public class QtWebViewActivity implements com.prinerex.andjump.api.Injector {
	
	/**
	 * One instance is shared by all callers, and getInstance() reuses it after the first call.
	 */
	private static QtWebViewActivity instance; // 单例引用
	private QtWebViewActivity () {}
	 
    /**
     * Key under which createIntent stores the whole ArgsData and where parseArgs looks for it
     * first.
     */
    private static final String argsExtraKey = com.selterel.tga.activity.WebViewActivity.class.getCanonicalName();
	/**
	 * No method here changes it. Android's startActivityForResult with a negative request code
	 * starts the activity without delivering a result, much like startActivity.
	 */
	private int requestCode = -1; //请求码
	/**
	 * Replaced on every getInstance() call. The with* methods write into it, so getInstance() must
	 * have run before any of them.
	 */
	private ArgsData args; //参数数据

	/**
	 * Returns true only when target is a WebViewActivity, after its fields are filled. A null
	 * target or any other type is left untouched and gives false.
	 */
	@Override
	public boolean toInject(Object target) { // 对目标Activity进行注入
		boolean flag =false;
		if(target != null && target instanceof com.selterel.tga.activity.WebViewActivity){
			injectFields((com.selterel.tga.activity.WebViewActivity)target);
			flag = true;
		}
		return flag;
	}

	/**
	 * Ties this injector to WebViewActivity, the only type toInject accepts.
	 */
	@Override
	public Class getKey() { // 返回注入对的的key
		return com.selterel.tga.activity.WebViewActivity.class;
	}

    /**
     * Prefers the serialized ArgsData written by createIntent. If the intent is null or lacks it,
     * builds one from separate extras. Never returns null: a null intent yields an empty ArgsData
     * whose flags are all false.
     */
    public static ArgsData parseArgs(Intent intent) {
            if(intent != null &&
			intent.getSerializableExtra(argsExtraKey) != null){
			  return (ArgsData)intent.getSerializableExtra(argsExtraKey);
			} else {
			  return parseExtras(intent);
			}
        }

	/**
	 * Copies a value only when its flag is set, so a field that was not supplied keeps what the
	 * activity already holds. This lets WebViewActivity fill remaining gaps from other extras
	 * afterward. A null target does nothing.
	 */
	public static void injectFields(com.selterel.tga.activity.WebViewActivity target) {
		               
                   if(target != null){
                     ArgsData data = parseArgs(target.getIntent());
                     if (data.isQtUrl) {
                       target.url = data.getUrl();
                     }
                    if (data.isQtActivityTitle) {
                       target.activityTitle = data.getActivityTitle();
                     }
                    if (data.isQtScreenName) {
                       target.screenName = data.getScreenName();
                     }
                    if (data.isQtIsSpecialUrlShare) {
                       target.isSpecialUrlShare = data.getIsSpecialUrlShare();
                     }
                  }
              	}

	/**
	 * Each extra is read in its own try block, so one missing or mistyped value does not stop the
	 * others. Failures are otherwise silent; the stack trace is printed only when
	 * AndJump.isReady() returns true.
	 */
	private static ArgsData parseExtras(Intent i) {
		        ArgsData data = new ArgsData();
                if(i != null){
                        try {
                         // A null result passed to setUrl on this fresh object leaves isQtUrl
                         // false, because null matches the stored null reference.
                         data.setUrl((String)BundleHelper.getValue("java.lang.String", i, "url"));
                        } catch (Exception ex) {
                         if(AndJump.isReady()){
                          ex.printStackTrace();
                         }
                       }
                        try {
                         data.setActivityTitle((String)BundleHelper.getValue("java.lang.String", i, "activityTitle"));
                        } catch (Exception ex) {
                         if(AndJump.isReady()){
                          ex.printStackTrace();
                         }
                       }
                        try {
                         data.setScreenName((String)BundleHelper.getValue("java.lang.String", i, "screenName"));
                        } catch (Exception ex) {
                         if(AndJump.isReady()){
                          ex.printStackTrace();
                         }
                       }
                        try {
                         // If the lookup yields null, unboxing to boolean throws a
                         // NullPointerException. It is caught below, leaving the flag false.
                         data.setIsSpecialUrlShare((Boolean)BundleHelper.getValue("boolean", i, "isSpecialUrlShare"));
                        } catch (Exception ex) {
                         if(AndJump.isReady()){
                          ex.printStackTrace();
                         }
                       }
                 	}
                 	return data;
        }

        /**
         * Creates the shared instance lazily and always replaces its args with an empty ArgsData,
         * so values from a previous chain never carry into the next.
         */
        public static QtWebViewActivity getInstance() {
		 if(instance == null){
			instance = new QtWebViewActivity();
		 }
		 instance.args = new ArgsData();
                 return instance;
        }

        public QtWebViewActivity withUrl(String url){ //参数url的赋值方法
		   args.setUrl(url);
                   return this;
        }

        public QtWebViewActivity withActivityTitle(String activityTitle){ //参数activityTitle的赋值方法
		   args.setActivityTitle(activityTitle);
                   return this;
        }

        public QtWebViewActivity withScreenName(String screenName){ //参数screenName的赋值方法
		   args.setScreenName(screenName);
                   return this;
        }

        public QtWebViewActivity withSpecialUrlShare(boolean isSpecialUrlShare){ //参数isSpecialUrlShare的赋值方法
		   args.setIsSpecialUrlShare(isSpecialUrlShare);
                   return this;
        }

        /**
         * Stores the current args under argsExtraKey, the form parseArgs reads before any plain
         * extras.
         */
        public Intent createIntent(Context context) {
		   Intent i = new Intent(context, com.selterel.tga.activity.WebViewActivity.class);
                    i.putExtra(argsExtraKey, args);
                    return i;
                }

         /**
          * Launches only when the context is an Activity. With any other Context the intent is
          * built, nothing is started, and this is still returned.
          */
         public QtWebViewActivity start(Context context) {
		 Intent i = this.createIntent(context);
		 if(context instanceof Activity){
		   Activity act = (Activity)context;
                   act.startActivityForResult(i, requestCode);
	 	 }
                 return this;
        }

        /**
         * Same as start but without the type check, so activity must not be null.
         */
        public QtWebViewActivity startFrom(Activity activity) {
        Intent i = this.createIntent(activity);
        activity.startActivityForResult(i, requestCode);
        return this;
    }

    /**
     * Each value has an isQt flag that its setter raises when it stores a different value, so
     * injectFields copies only the values a caller changed. Serializable, so the whole object
     * travels as a single intent extra.
     */
    public static class ArgsData implements Serializable {
        
                public  String getUrl() {
                      return url;
                }

                public  ArgsData setUrl(String url) {
                    // Compares references, not string contents. On a fresh object setUrl(null)
                    // leaves the flag false, while setUrl("a") raises it. Once raised, none of
                    // these setters lowers a flag.
                    if(this.url != url){
			 setQtUrlFlag(true);
                         this.url = url;
		    }
                   return this;
                }

		private ArgsData setQtUrlFlag(boolean flag){
			       isQtUrl = flag;
	               return this;
	        }

                public  String getActivityTitle() {
                      return activityTitle;
                }

                public  ArgsData setActivityTitle(String activityTitle) {
                    if(this.activityTitle != activityTitle){
			 setQtActivityTitleFlag(true);
                         this.activityTitle = activityTitle;
		    }
                   return this;
                }

		private ArgsData setQtActivityTitleFlag(boolean flag){
			       isQtActivityTitle = flag;
	               return this;
	        }

                public  String getScreenName() {
                      return screenName;
                }

                public  ArgsData setScreenName(String screenName) {
                    if(this.screenName != screenName){
			 setQtScreenNameFlag(true);
                         this.screenName = screenName;
		    }
                   return this;
                }

		private ArgsData setQtScreenNameFlag(boolean flag){
			       isQtScreenName = flag;
	               return this;
	        }

                public  boolean getIsSpecialUrlShare() {
                      return isSpecialUrlShare;
                }

                public  ArgsData setIsSpecialUrlShare(boolean isSpecialUrlShare) {
                    // On a fresh object, setIsSpecialUrlShare(false) changes nothing and the flag
                    // stays false. Only true raises it, and the flag stays raised even if the
                    // value is later switched back.
                    if(this.isSpecialUrlShare != isSpecialUrlShare){
			 setQtIsSpecialUrlShareFlag(true);
                         this.isSpecialUrlShare = isSpecialUrlShare;
		    }
                   return this;
                }

		private ArgsData setQtIsSpecialUrlShareFlag(boolean flag){
			       isQtIsSpecialUrlShare = flag;
	               return this;
	        }

                private  String url;
                private  boolean isQtUrl;
                private  String activityTitle;
                private  boolean isQtActivityTitle;
                private  String screenName;
                private  boolean isQtScreenName;
                private  boolean isSpecialUrlShare;
                private  boolean isQtIsSpecialUrlShare;
    }

}
