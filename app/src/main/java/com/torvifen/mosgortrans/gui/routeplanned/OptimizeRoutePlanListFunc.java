/*
 * Lets an RxJava map step call the fragment's getOptimizedRoutePlanList on each emitted List,
 * returning that method's result as the next value downstream.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import java.util.List;

import rx.functions.Func1;

final class OptimizeRoutePlanListFunc implements Func1 {

    private final RoutePlannedFragment fragment;

    private OptimizeRoutePlanListFunc(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(RoutePlannedFragment fragment) {
        return new OptimizeRoutePlanListFunc(fragment);
    }

    @Override
    public Object call(Object plans) {
        // Raw List cast, so element types are not checked here.
        return fragment.getOptimizedRoutePlanList((List) plans);
    }
}
