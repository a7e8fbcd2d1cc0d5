# Accepts a^n b^n (n >= 0): marks the first a with X and the first b with Y, and repeats;
# it halts in no state of accept states, and so rejects, where it has no transition.
states:         q0, q1, q2, q3, done
input alphabet: a, b
start state:    q0
accept states:  done
delta:
q0, a -> q1, X, R     # mark an a, go find its b
q0, Y -> q3, Y, R     # no a left: only Y's may remain
q0, _ -> done, _, R
q1, a -> q1, a, R
q1, Y -> q1, Y, R
q1, b -> q2, Y, L     # mark the b, go back
q2, a -> q2, a, L
q2, Y -> q2, Y, L
q2, X -> q0, X, R
q3, Y -> q3, Y, R
q3, _ -> done, _, R
