package app.flow;

import app.functional.LabeledFilter;

/**
 * Factory methods for constructing various types of {@link Flow}.
 */
public final class FlowConversionsKt {

    /**
     * Both methods only delegate to FlowFactory; sharing and state behaviour are decided there.
     */
    public static final <T> Flow<T> toSharedFlow(LabeledFilter<T> input) {
        return FlowFactory.sharedFlow(input);
    }

    public static final <T> Flow<T> toStateFlow(LabeledFilter<T> input) {
        return FlowFactory.stateFlow(input);
    }

}
