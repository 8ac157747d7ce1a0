/*
 * Keeps a map from plugin type to class name and builds plugin instances from it by reflection.
 * init fills the map from plugin_config.xml and debug fills it with debug classes. initComponent
 * later looks up a type and constructs that class. The factory also loads
 * developer_config.properties into an SDKConfigData, using MultiSDK's stored activity as the
 * context.
 */
package com.multi.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.multi.sdk.utils.SDKConfigData;
import com.multi.sdk.utils.SDKUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// 通过反射获得实例化类的工厂
public class ReflectFactory {

    private static ReflectFactory instance;

    /**
     * Keyed by the MultiSDK TYPE constants. A later put for the same type replaces the earlier
     * class name, whether it came from debug or from the XML.
     */
    private Map<Integer, String> mPluginConfigMap = new HashMap<Integer, String>();

    private ReflectFactory() {
    }

    public static ReflectFactory getInstance() {
        if (instance == null) {
            instance = new ReflectFactory();
        }
        return instance;
    }

    public void debug() {
        this.mPluginConfigMap.put(MultiSDK.TYPE_LOGIN, "com.mutil.sdk.impl.DebugUser");
        this.mPluginConfigMap.put(MultiSDK.TYPE_PAY, "com.mutil.sdk.impl.DebugPay");
    }

    /**
     * Returns null when the type has no mapping or when loading or construction throws. The
     * exception is only printed.
     */
    public Object initComponent(int type) {
        Object component = null;
        if (isContainClass(type)) {
            String clazName = getMapValue(type);
            try {
                Class<?> cl = Class.forName(clazName);
                // Application plugins need a no-argument constructor. Every other type needs a
                // constructor taking one Activity and receives MultiSDK's stored activity, which
                // is null if MultiSDK.init has not run yet.
                if (type == MultiSDK.TYPE_APPLICATION) {
                    component = cl.getDeclaredConstructor().newInstance();
                } else {
                    Constructor<?> constructor = cl.getDeclaredConstructor(Activity.class);

                    component = constructor.newInstance(MultiSDK.getInstance().getContext());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return component;
    }

    private boolean isContainClass(int type) {
        return mPluginConfigMap.containsKey(type);
    }

    private String getMapValue(int type) {
        return mPluginConfigMap.get(type);
    }

    public void init(Context ctx) {
        String configs = SDKUtils.getAssetConfigs(ctx, "plugin_config.xml");
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(configs));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                String tag = "";
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if ("plugin".equals(tag)) {
                            // Attributes are read by position, not by name. The first must be the
                            // class name and the second the integer type.
                            String name = parser.getAttributeValue(0);
                            int type = Integer.parseInt(parser.getAttributeValue(1));
                            this.mPluginConfigMap.put(type, name);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public SDKConfigData getSDKConfigData() {
        Map<String, String> configs = SDKUtils.getAssetPropConfig(MultiSDK.getInstance().getContext(), "developer_config.properties");
        SDKConfigData data = new SDKConfigData(configs);
        return data;
    }
}
