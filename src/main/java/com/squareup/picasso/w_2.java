package com.squareup.picasso;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;

/** The app's own event buses and helpers (not part of Picasso). */
public final class w_2 {
    private static final w_2 REFRESH = new w_2();

    /** The bus's events, for subscribers. */
    public final PublishSubject<Object> a = PublishSubject.create();

    /** Posts event to this bus. */
    public void a(Object event) {
        a.onNext(event);
    }

    /** The refresh bus: RefreshEvents after settings that change what screens show. */
    public static w_2 L() {
        return REFRESH;
    }

    /** A search query paired with its merged results. */
    public static Pair<String, List<Object>> z0(String query, List<Object> results) {
        return new Pair<>(query, results);
    }
}
