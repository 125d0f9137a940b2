/*
 * A single object type that stands in for many callback and validator interfaces, each method
 * forwarding to a static helper. The final tag b, set once in the constructor, chooses the helper
 * in the methods that switch on it. The other methods ignore the tag and always call the same
 * helper. A tag a method has no case for goes to that method's default branch. For example, new
 * c_2(14) gives a DynamicCardHeightCalculator from getCardHeightCalculator, but the same object
 * falls to the default branch in every other switching method.
 */
package com.google.firebase;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SubscriptionManager;
import android.view.ViewGroup;

import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.histogram.util.Cancelable;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div.json.TemplateParsingEnvironment;

import e.b_2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Bo;
import io.appmetrica.analytics.impl.C2;
import io.appmetrica.analytics.impl.E0_2;
import io.appmetrica.analytics.impl.Pd;
import io.appmetrica.analytics.impl.T7;
import io.appmetrica.analytics.impl.Yd;
import io.appmetrica.analytics.impl.el;
import io.appmetrica.analytics.impl.jn;
import io.appmetrica.analytics.impl.mn;
import io.appmetrica.analytics.impl.o2;
import io.appmetrica.analytics.impl.p6;
import io.appmetrica.analytics.impl.sl;
import io.appmetrica.analytics.impl.xk;
import io.appmetrica.analytics.impl.yo;
import io.appmetrica.analytics.impl.zo;

import java.util.List;

import org.json.JSONObject;

public final class c_2 implements LibraryVersionComponent.VersionExtractor, b_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker, FunctionWithThrowable, Yd, p6, mn, Bo, HeightCalculatorFactory, TemplateParsingEnvironment.TemplateFactory, Cancelable, HistogramFilter, AssertionErrorHandler, ValueValidator, ListValidator {
    /**
     * Selector compared only inside switch statements, so one value can pick different branches in
     * different methods, and it is never changed after construction.
     */
    public final int b;

    public c_2(int i) {
        this.b = i;
    }

    @Override
    public el a(E0_2 value) {
        // Tag 5 forwards to Pd.a, and every other tag, including tags chosen for other interfaces,
        // goes to Pd.b.
        switch (this.b) {
            case 5:
                return Pd.a(value);
            default:
                return Pd.b(value);
        }
    }

    @Override // com.yandex.div.histogram.HistogramFilter
    public boolean report(String str) {
        // Tag 18 uses the companion's a check and any other tag uses b, so the result depends only
        // on the tag and the given string.
        switch (this.b) {
            case 18:
                return HistogramFilter.Companion.a(str);
            default:
                return HistogramFilter.Companion.b(str);
        }
    }

    @Override
    public JSONObject a(JSONObject jsonObject, JSONObject otherJsonObject) {
        // Tag 12 merges through yo and every other tag through zo; both receive the two objects in
        // the same order.
        switch (this.b) {
            case 12:
                return yo.a(jsonObject, otherJsonObject);
            default:
                return zo.a(jsonObject, otherJsonObject);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public boolean isValid(List list) {
        // Ignores the tag, so every instance validates lists the same way.
        return JsonParsers.c(list);
    }

    @Override // com.unity3d.services.ads.token.INativeTokenGeneratorListener
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public boolean a(SQLiteDatabase database) {
        return xk.a(database);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The cast runs before delegation, so a result object of any other type throws
        // ClassCastException here.
        FullScreenWebViewDisplay.d((e.a_2) obj);
    }

    @Override // io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
    public Object apply(Object obj) {
        // Each tag matches the argument type its helper expects: 4 takes ActivityManager, 7
        // UiModeManager, 8 Activity, and any other tag SubscriptionManager. An argument of the
        // wrong type fails at the cast with ClassCastException.
        switch (this.b) {
            case 4:
                return C2.b((ActivityManager) obj);
            case 7:
                return T7.a((UiModeManager) obj);
            case 8:
                return jn.b((Activity) obj);
            default:
                return sl.b((SubscriptionManager) obj);
        }
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        // The argument is cast to Context, so a non-Context object throws ClassCastException
        // before the registrar helper runs.
        return FirebaseCommonRegistrar.a((Context) obj);
    }

    @Override
    public boolean a(Throwable throwable) {
        return o2.a(throwable);
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object obj) {
        // Tags 21 and 23 and the default branch cast to String. Only tag 22 passes the raw object
        // through, so it alone accepts non-String values without a ClassCastException.
        switch (this.b) {
            case 21:
                return JsonFieldParser.a((String) obj);
            case 22:
                return JsonParsers.d(obj);
            case 23:
                return JsonParsers.a((String) obj);
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }

    @Override // com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
    public ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup viewGroup, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeightFn, HeightCalculatorFactory.GetTabCountFn getTabCountFn) {
        // Tag 14 builds a DynamicCardHeightCalculator and every other tag a
        // MaxCardHeightCalculator. Each call returns a new calculator bound to the given view
        // group and callbacks.
        switch (this.b) {
            case 14:
                return new DynamicCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
            default:
                return new MaxCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
        }
    }
}
