/*
 * Binder interface whose Stub turns a raw IBinder into a MsaIdInterface. asInterface returns the
 * in-process implementation when the binder holds one under the descriptor string. Otherwise it
 * wraps the binder in Proxy2, which stores it and hands it back from asBinder.
 */
package identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MsaIdInterface extends IInterface {

    abstract class Stub extends Binder implements MsaIdInterface {

        /**
         * 优先返回本地接口，否则包装为代理
         */
        public static MsaIdInterface asInterface(IBinder binder) {
            // A null binder gives null, not a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iInterface != null && iInterface instanceof MsaIdInterface) {
                return (MsaIdInterface) iInterface;
            }
            return new Proxy2(binder);
        }

        /**
         * Wraps a binder that has no local implementation under the descriptor.
         */
        public static class Proxy2 implements MsaIdInterface {

            public IBinder binder;

            public Proxy2(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
