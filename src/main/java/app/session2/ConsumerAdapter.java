package app.session2;

import java.util.regex.Pattern;

public final class ConsumerAdapter implements y4.m_2.a_2, vc.r.f_2, w3.d_2, cg.d_2 {
    public final int type;
    public final Object target;

    public ConsumerAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void a(Object obj) {
        // Type 0 passes its target to M, type 1 passes the event's data to M, and any other type
        // passes the payload state to r0.
        switch (this.type) {
            case 0:
                v4.x_2 data = (v4.x_2) this.target;
                ((v4.h0_2.c_2) obj).M(data);
                break;
            case 1:
                PlayerEvent playerEvent = (PlayerEvent) this.target;
                ((v4.h0_2.c_2) obj).M(playerEvent.data);
                break;
            default:
                MessageHub.Payload payload = (MessageHub.Payload) this.target;
                ((v4.h0_2.c_2) obj).r0(payload.state);
                break;
        }
    }

    @Override
    public final int b(Object obj) {
        // Used only with an n_2 target; any other target fails this cast.
        com.google.android.exoplayer2.n_2 item = (com.google.android.exoplayer2.n_2) this.target;
        vc.n_2 candidate = (vc.n_2) obj;
        Pattern pattern = vc.r.a;
        // 1 when supported, 0 when not, -1 when the query fails
        int compare = -1;
        try {
            compare = candidate.c(item) ? 1 : 0;
        } catch (vc.r.b_2 unused) {
        }
        return compare;
    }

    @Override
    public final void d(cg.i_2 task) {
        si.p0_2.a_2 holder = (si.p0_2.a_2) this.target;
        int d = si.o0_2.d;
        holder.b.d(null);
    }
}
