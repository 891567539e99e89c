/*
 * Factories for IntToFloat functions that ignore their argument: a shared empty provider that
 * always returns -1, and a constant provider that returns a fixed value.
 */
package com.seldenix.common;

public class FloatProviders {

    static {
        // 触发 EmptyProvider 的类加载
        EmptyProvider.getInstance();
    }

    /**
     * The returned function yields v for any argument, and yields null if v is null.
     */
    public static IntToFloat constant(Float v) {
        return new ConstantProvider(v);
    }
    
    public static class EmptyProvider implements IntToFloat {

        public static final IntToFloat INSTANCE = new EmptyProvider();
        
        @Override
        public Float apply(Integer t) {
            // Returns -1 for every input, including null.
            return -1f;
        }
        
        public static IntToFloat getInstance() {
            return INSTANCE;
        }
    }

    public static class ConstantProvider implements IntToFloat {
        public final Float value;
        
        public ConstantProvider(Float value) {
            this.value = value;
        }
        
        @Override
        public Float apply(Integer t) {
            return value;
        }
    }

}
