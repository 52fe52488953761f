/*
 * Wraps the OneSignal push SDK as an App Inventor non-visible component. Its blocks start the SDK
 * and manage notifications, permission, login, tags, opt-in and email or SMS, and SDK callbacks
 * become App Inventor events. The app id given to Init is kept in a TinyDB namespace, and the
 * constructor reads it back, so on later launches the SDK starts and its listeners are registered
 * before any block runs. Each listener reads the notification id and additional data on the
 * callback's thread, then uses form.runOnUiThread to raise NotificationReceived,
 * ActionButtonClicked or PushSubscriptionChanged. Tags that are sent or removed are mirrored in a
 * second TinyDB namespace, so GetTags can list them locally.
 */
package com.talmevan.push;

import android.content.Context;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.TinyDB;
import com.google.appinventor.components.runtime.util.JsonUtil;
import com.google.appinventor.components.runtime.util.YailDictionary;
import com.google.appinventor.components.runtime.util.YailList;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.INotificationClickResult;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;
import com.onesignal.user.subscriptions.PushSubscriptionState;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalPush extends AndroidNonvisibleComponent {
     private final Context context;
     /**
      * Local record of the tags set through SendTag, under the namespace OneSignalPush360; GetTags
      * reads this record, not OneSignal.
      */
     private final TinyDB tagsDb;
     /**
      * Holds only the last app id passed to Init, under the key OneSignalappId, in its own
      * namespace apart from the tags.
      */
     private final TinyDB appIdDb;
     /** Whether this component's listeners are registered with OneSignal. */
     private boolean listening;

     public OneSignalPush(ComponentContainer container) {
          super(container.$form());
          context = form.$context();
          tagsDb = new TinyDB(container);
          tagsDb.Namespace("OneSignalPush360");
          // Verbose SDK logging is set on every construction, before initWithContext below, so it
          // also covers the SDK's start.
          OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
          appIdDb = new TinyDB(container);
          appIdDb.Namespace("ONEINITAPPID");
          // The empty default means no app id has been stored yet; in that case the SDK is not
          // started here and is left for Init to start.
          String appId = (String) appIdDb.GetValue("OneSignalappId", "");
          if(!appId.isEmpty()){
               OneSignal.initWithContext(container.$context(), appId);
               // Set before the listeners are added, so that a later Init call sees it and does
               // not register them a second time.
               listening = true;
               OneSignal.getNotifications().addForegroundLifecycleListener(new INotificationLifecycleListener() {
                    @Override
                    public void onWillDisplay(@NotNull INotificationWillDisplayEvent event) {
                         // The id and data are read on the callback's thread and captured as
                         // effectively-final locals for the Runnable.
                         IDisplayableNotification notification = event.getNotification();
                         int id = notification.getAndroidNotificationId();
                         JSONObject object = notification.getAdditionalData();
                         form.runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                   try {
                                        // A notification without additional data gives null here;
                                        // an empty dictionary is passed instead, so the event's
                                        // data argument is never null. A JSONException from the
                                        // conversion is only printed, and the event is then not
                                        // raised.
                                        YailDictionary resultDict = object == null ? new YailDictionary() : JsonUtil.getDictionaryFromJsonObject(object);
                                        NotificationReceived(id, resultDict);
                                   } catch (JSONException e) {
                                        e.printStackTrace();
                                   }
                              }
                         });

                    }
               });
               // Raised when the user taps a notification; the click result supplies the action id
               // passed to the event as buttonId.
               OneSignal.getNotifications().addClickListener(new INotificationClickListener() {
                    @Override
                    public void onClick(INotificationClickEvent clickEvent) {
                         INotificationClickResult result = clickEvent.getResult();
                         INotification notification = clickEvent.getNotification();
                         int id = notification.getAndroidNotificationId();
                         JSONObject object = notification.getAdditionalData();
                         form.runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                   try {
                                        YailDictionary resultDict = object == null ?  new YailDictionary() : JsonUtil.getDictionaryFromJsonObject(object);
                                        // String.valueOf turns a null action id into the text
                                        // "null" instead of passing null to the event.
                                        ActionButtonClicked(id, resultDict, String.valueOf(result.getActionId()));
                                   } catch (JSONException e) {
                                        e.printStackTrace();
                                   }
                              }
                         });
                    }
               });

               OneSignal.getUser().getPushSubscription().addObserver(new IPushSubscriptionObserver() {
                    @Override
                    public void onPushSubscriptionChange(PushSubscriptionChangedState state) {
                         // getCurrent gives the state after the change, so the event reports the
                         // new opt-in flag, subscription id and token.
                         PushSubscriptionState subscriptionState = state.getCurrent();
                         form.runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                   PushSubscriptionChanged(subscriptionState.getOptedIn(), subscriptionState.getId(), subscriptionState.getToken());
                              }
                         });
                    }
               });
          }
     }

     /**
      * The listeners are registered once: not again when the constructor already restored a saved
      * id, or when Init is called again, so that every event fires once.
      */
     @SimpleFunction(description = "Starts OneSignal with the given app id and raises this component's notification and subscription events.")
     public void Init(String appId) {
          // The SDK is started on every call, even when the constructor already started it; only
          // the listener registration below is guarded by listening.
          OneSignal.initWithContext(context, appId);
          // The id is stored so that the constructor can restore it on the next launch.
          appIdDb.StoreValue("OneSignalappId", appId);
          if (listening) {
               return;
          }
          listening = true;
          // These are the same three registrations as in the constructor, used for a first start
          // with no saved app id; a change to one copy must also be made to the other.
          OneSignal.getNotifications().addForegroundLifecycleListener(new INotificationLifecycleListener() {
               @Override
               public void onWillDisplay(@NotNull INotificationWillDisplayEvent event) {
                    IDisplayableNotification notification = event.getNotification();
                    int id = notification.getAndroidNotificationId();
                    JSONObject object = notification.getAdditionalData();
                    form.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                              try {
                                   YailDictionary resultDict = object == null ? new YailDictionary() : JsonUtil.getDictionaryFromJsonObject(object);
                                   NotificationReceived(id, resultDict);
                              } catch (JSONException e) {
                                   e.printStackTrace();
                              }
                         }
                    });
               }
          });

          OneSignal.getNotifications().addClickListener(new INotificationClickListener() {
               @Override
               public void onClick(INotificationClickEvent clickEvent) {
                    INotificationClickResult result = clickEvent.getResult();
                    INotification notification = clickEvent.getNotification();
                    int id = notification.getAndroidNotificationId();
                    JSONObject object = notification.getAdditionalData();
                    form.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                              try {
                                   YailDictionary resultDict = object == null ?  new YailDictionary() : JsonUtil.getDictionaryFromJsonObject(object);
                                   ActionButtonClicked(id, resultDict, String.valueOf(result.getActionId()));
                              } catch (JSONException e) {
                                   e.printStackTrace();
                              }
                         }
                    });
               }
          });

          OneSignal.getUser().getPushSubscription().addObserver(new IPushSubscriptionObserver() {
               @Override
               public void onPushSubscriptionChange(PushSubscriptionChangedState state) {
                    PushSubscriptionState subscriptionState = state.getCurrent();
                    form.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                              PushSubscriptionChanged(subscriptionState.getOptedIn(), subscriptionState.getId(), subscriptionState.getToken());
                         }
                    });
               }
          });

     }

     @SimpleEvent
     public void NotificationReceived(int id, YailDictionary data){
// Raised on the UI thread by the foreground listener; data holds the notification's additional
// data and may be empty.
EventDispatcher.dispatchEvent(this, "NotificationReceived", id, data);
}

@SimpleEvent
public void ActionButtonClicked(int id, YailDictionary data, String buttonId){
// buttonId holds the click's action id as text.
EventDispatcher.dispatchEvent(this, "ActionButtonClicked", id, data, buttonId);
}

@SimpleFunction
public void RemoveNotification(int id) {
     OneSignal.getNotifications().removeNotification(id);
}

@SimpleFunction
public void ClearAllNotifications() {
     OneSignal.getNotifications().clearAllNotifications();
}

@SimpleFunction
public void AskNotificationPermission() {
     // The true argument asks the SDK to fall back to the app's settings when permission was
     // denied before. Continue.none() discards the result, so the outcome can only be read
     // afterwards through IsPermissionGranted.
     OneSignal.getNotifications().requestPermission(true, Continue.none());
}

@SimpleFunction
public boolean IsPermissionGranted() {
     return OneSignal.getNotifications().getPermission();
}

@SimpleFunction
public boolean IsInitialized() {
     return OneSignal.isInitialized();
}

 @SimpleFunction
 public void Login(String externalId) {
     // Links this device's push subscription to the given external id; Logout undoes the link.
     OneSignal.login(externalId);
 }

 @SimpleFunction
 public String GetUserId() {
     // This is the push subscription's id, the same value that PushSubscriptionChanged reports as
     // its id argument.
     return OneSignal.getUser().getPushSubscription().getId();
 }

 @SimpleFunction
 public String GetPushToken() {
     // This is the same token that PushSubscriptionChanged reports as its third argument.
     return OneSignal.getUser().getPushSubscription().getToken();
 }

@SimpleEvent
public void PushSubscriptionChanged(boolean isSubscribed, String id, String token){
     EventDispatcher.dispatchEvent(this, "PushSubscriptionChanged", isSubscribed, id, token);
}

@SimpleFunction
public void SendTag(String key, String value) {
// The tag is sent to OneSignal and then stored locally under the same key, which overwrites any
// earlier value for that key.
OneSignal.getUser().addTag(key, value);
     tagsDb.StoreValue(key, value);
 }

@SimpleFunction
public void RemoveTag(String key) {
OneSignal.getUser().removeTag(key);
     // ClearTag drops the key from the local namespace, so GetTags no longer lists it.
     tagsDb.ClearTag(key);
 }

@SimpleFunction
public YailList GetTags() {
 // TinyDB's GetTags lists the keys stored in the tag namespace. Only keys come back, not their
 // values, and only for tags set through this component on this device.
 return YailList.makeList((List) tagsDb.GetTags());
}

@SimpleFunction
public void PushOptIn() {
     // When the observer is registered, opt-in and opt-out changes come back through
     // PushSubscriptionChanged.
     OneSignal.getUser().getPushSubscription().optIn();
}

@SimpleFunction
public void PushOptOut() {
     OneSignal.getUser().getPushSubscription().optOut();
}

@SimpleFunction
public boolean IsSubscribed() {
     return OneSignal.getUser().getPushSubscription().getOptedIn();
}

 @SimpleFunction
 public void Logout() {
     OneSignal.logout();
 }

 @SimpleProperty
 public void Email(String email) {
     // An empty string is ignored, so setting the property to empty does not remove an email that
     // was added before.
     if(!email.isEmpty()){
          OneSignal.getUser().addEmail(email);
     }
 }

 @SimpleProperty
 public void Sms(String sms) {
    // As with Email, an empty value adds nothing and removes nothing.
    if(!sms.isEmpty()){
     OneSignal.getUser().addSms(sms);
    }
 }

}
