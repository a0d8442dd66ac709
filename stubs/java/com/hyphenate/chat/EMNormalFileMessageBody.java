// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMNormalFileMessageBody: a file body
// whose size is that of the local file.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody() {
    }

    /** The size in bytes of the local file, 0 when there is none. */
    public long getFileSize() {
        return getLocalUrl() == null ? 0 : new File(getLocalUrl()).length();
    }
}
