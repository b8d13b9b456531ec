/*
 * Builds a composite provider from three source objects chosen by type and hands it out through
 * getProvider. The composite is created once in the constructor, after the superclass is set up
 * with 0. Every getProvider call therefore returns the same instance.
 */
package app.provider;

import java.util.Arrays;

import app.core.CompositeProvider;
import app.core.Provider;
import app.core.ProviderFactory;

import app.source.LeadingSource;
import app.source.MiddleSource;
import app.source.TrailingSource;

public final class ProviderGroup extends ProviderFactory {
    public final CompositeProvider sources;
    public final int type;

    public ProviderGroup(int type) {
        super(0);
        this.type = type;
        // Type 1 uses the three source classes. Any other type uses holder classes, each built
        // with 1, in the same leading, middle, trailing order.
        switch (type) {
            case 1:
                this.sources = new CompositeProvider(Arrays.asList(
                        new LeadingSource(),
                        new MiddleSource(),
                        new TrailingSource()
                ));
                break;
            default:
                this.sources = new CompositeProvider(Arrays.asList(
                        new LeadingHolder(1),
                        new FragmentHolder(1),
                        new TrailingHolder(1)
                ));
        }
    }

    @Override
    public final Provider getProvider() {
        // Every type, 0 included, reaches the same return.
        switch (this.type) {
            case 0:
            default:
                return sources;
        }
    }
}
