/*
 * Packs several one-argument functions into one UnaryFunction class; the type field selects what
 * invoke does and what target is cast to. Type 0 maps a group index to a MatchGroup, and type 1
 * prunes a KeyValueStore down to the entries holding the current date token. Type 2 renders a
 * collection element as a string, and any other type releases a continuation handle and returns
 * VoidResult.INSTANCE.
 */
package text.regex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import collections.BaseCollection;

import continuations.ContinuationHandle;

import continuations.ContinuationParam;

import functions.UnaryFunction;

import results.VoidResult;

import store.KeyValueStore;

import store.StoreKey;

import token.DateTokenProvider;

public final class FunctionAdapter implements UnaryFunction {
    public final int type;
    public final Object target;

    /**
     * Fixes type 3, which falls to the default branch; param is not stored.
     */
    public FunctionAdapter(ContinuationHandle target, ContinuationParam param) {
        this.type = 3;
        this.target = target;
    }

    public FunctionAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.type) {

            case 0:
                // Used by MatchGroupCollection's iterator. The result is null for a group that
                // took no part in the match.
                return ((MatchGroupCollection) this.target).get((Integer) obj);

            case 1:
                DateTokenProvider dateTokenProvider = (DateTokenProvider) this.target;
                KeyValueStore keyValueStore = (KeyValueStore) obj;
                StoreKey countKey = DateTokenProvider.countKey;
                Iterator it = keyValueStore.asMap().entrySet().iterator();
                // Counts the set-valued entries that are kept; entries that are not sets are
                // neither changed nor counted.
                long size = 0;
                // keep only today's token in every set entry and count the kept entries
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (entry.getValue() instanceof Set) {
                        StoreKey entryKey = (StoreKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        // The token is recomputed from the current time for each entry.
                        String token = dateTokenProvider.tokenFor(System.currentTimeMillis());
                        // A set holding the token is replaced by an unmodifiable set of that token
                        // alone. A set without it has its whole entry removed.
                        if (set.contains(token)) {
                            HashSet kept = new HashSet(1);
                            Object element = token;
                            Objects.requireNonNull(element);
                            if (!kept.add(element)) {
                                throw new IllegalArgumentException("duplicate element: " + element);
                            }
                            keyValueStore.set(entryKey, Collections.unmodifiableSet(kept));
                            size++;
                        } else {
                            keyValueStore.remove(entryKey);
                        }
                    }
                }
                // countKey holds the number of kept entries, so 3 kept sets store 3L. With none
                // kept the key is removed rather than set to zero.
                if (size == 0) {
                    keyValueStore.remove(countKey);
                } else {
                    keyValueStore.set(countKey, Long.valueOf(size));
                }
                return null;

            case 2:
                BaseCollection collection = (BaseCollection) this.target;
                // Prints the collection itself as (this Collection) instead of calling its own
                // string form again.
                return obj == collection ? "(this Collection)" : String.valueOf(obj);

            default:
                ((ContinuationHandle) this.target).release(null);
                return VoidResult.INSTANCE;
        }
    }
}
