// Stand-in for the FunLink SDK's AdapterAPI (outside ad SDK, not rebuilt): one ad source's loaded ad, which can be destroyed.
package com.fl.saas.base.base;

public interface AdapterAPI {
    void destroy();
}
