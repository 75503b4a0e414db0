/*
 * Client-side stub for a remote payment-record service with five calls: recordPayment,
 * getUserCredit, getUserPaymentHistory, getUserConsumeHistory and payment. Each call has a
 * blocking static form, an asynchronous _begin/_end pair, and instance shortcuts that pass the
 * agent made in the constructor. Every request starts with CMD_VER and a socket version as shorts,
 * followed by the call's arguments. It is sent under a key such as "payment.Record.Payment", and
 * the same key selects the version list. The blocking forms resend while the reply's upper 16 bits
 * show a version status, then decode a boolean and output values into caller holders. The async
 * forms resend only on status 1; they hand any other reply to the caller's callback, which is
 * expected to give it to the matching _end method for decoding.
 */
package Client;

import Common.AgentAsync;
import Common.CallError;
import Common.CallException;
import Common.CallParams;
import Common.Holder;
import Common.IputStream;
import Common.ObjectAgent;
import Common.OputStream;
import Common.StrStrMap;
import Common.VerList;

/**
 * Keeps one agent per instance; the static overloads take an agent explicitly, so they can be used
 * without constructing a RecordAgent.
 */
public final class RecordAgent
{
    /**
     * Obtains the agent from the client under the name "#PaymentRecord", passing the true flag
     * through to createAgent unchanged; every instance method then routes through this agent.
     */
    public
    RecordAgent(Client client)
    {
        __agent = client.createAgent("#PaymentRecord", true);
    }
    
    /**
     * Blocking call that returns the server's boolean and fills credit and amount. Either holder
     * may be null: the value is then still read from the reply stream but discarded.
     */
    public final boolean
    recordPayment(java.util.Map<java.lang.String, java.lang.String> props, final Holder.Int credit, final Holder.Float amount, CallParams __params)
    {
        return recordPayment(__agent, props, credit, amount, __params);
    }
    
    /**
     * Starts the call without waiting. _cb receives the raw reply and should pass it to
     * recordPayment_end to obtain the boolean, credit and amount. _ex_udata is given back to _cb
     * only with errors raised while building or sending the request.
     */
    public final void
    recordPayment_begin(AgentAsync _cb, java.util.Map<java.lang.String, java.lang.String> props, CallParams __params, Object _ex_udata)
    {
        recordPayment_begin(__agent, _cb, props, __params, _ex_udata);
    }
    
    /**
     * Returns the boolean the server sent, or false on any CallException or Common.Exception. On
     * failure, non-null credit and amount holders are reset to 0, so a false return alone does not
     * separate a failed call from a server answer of false.
     */
    public static final boolean
    recordPayment(final ObjectAgent __agent, java.util.Map<java.lang.String, java.lang.String> props, final Holder.Int credit, final Holder.Float amount, final CallParams __params)
    {
		boolean __ret = false;
		final Holder.Int __credit;
		final Holder.Float __amount;
		try
		{
		    // Counts resends. With the check at the end of the loop, at most three requests go out
		    // before a version error is raised.
		    int __loop = 0;
		    IputStream.Holder __stream;
		    while(true)
		    {
    		    // A fresh output stream is created on each pass because a resend rebuilds the
    		    // whole request from the start.
    		    final OputStream __os = new OputStream();
    		    short __socketVer = 0;
    		    // Looks up the version list under the same key later used to send the call. With
    		    // no list the version stays 0, and a positive version is clamped to 0, so only a
    		    // negative value reaches the throw below.
    		    final VerList _tmp0 = __agent.verList("recordPayment.Record.Payment");
    		    if(_tmp0 != null)
    		    {
    		        __socketVer = _tmp0.ver(true);
    		        if(__socketVer > 0)
    		        {
    		            __socketVer = 0;
    		        }
    		    }
    		    if(__socketVer != 0)
    		    {
    		        throw new CallException(ObjectAgent.versionError("recordPayment.Record.Payment"));
    		    }
    		    // Request header: CMD_VER (1) as a short, then the socket version as a short,
    		    // which is always 0 by this point.
    		    __os.write((short)CMD_VER);
    		    __os.write(__socketVer);
    		    
    		    // For recordPayment only the props map follows the header.
    		    StrStrMap.__write(__os, props);
    		    __stream = new IputStream.Holder();
    		    final CallError.Holder __error = new CallError.Holder();
    		    // ex_sync blocks until a reply arrives. It fills __stream with the reply body, and
    		    // fills __error with details when it returns -1.
    		    final int __retCode = __agent.ex_sync("recordPayment.Record.Payment", __os, __stream, __params, __error);
    		    // -1 must be handled before the shift below: -1 >> 16 is still -1, which would
    		    // otherwise be taken as a nonzero version status and trigger a resend.
    		    if(__retCode == -1)
    		    {
    		        throw new CallException(__error.value);
    		    }
    		    // the upper 16 bits of the result carry the version status
    		    final short __verSocket = (short)(__retCode >> 16);
    		    // A clear upper half means the call was not rejected for version. A code of
    		    // exactly 0 is success and ends the loop, while any nonzero lower half, for
    		    // example a code of 5, is reported as a version error.
    		    if(__verSocket == 0)
    		    {
    		        if(__retCode != 0)
    		        {
    		            throw new CallException(ObjectAgent.versionError("recordPayment.Record.Payment"));
    		        }
    		        break;
    		    }
    		    // Every nonzero status reaches this point, e.g. a code of 0x00010000 gives status
    		    // 1. The first two such replies loop back and resend; the third throws, so three
    		    // requests have been sent in all.
    		    ++__loop;
    		    if(__loop >= 3)
    		    {
    		        throw new CallException(ObjectAgent.versionError("recordPayment.Record.Payment"));
    		    }
		    }
		    
    		// The reply body has a fixed order: a boolean, then an int for credit, then a float
    		// for amount. Reads must stay in this order to line up with the stream.
    		__ret = __stream.value.readBool();
    		// A missing holder is replaced by a throwaway one so the int is still consumed and the
    		// float read afterwards starts at the right place.
    		if(credit == null)
    		{
    		    __credit = new Holder.Int();
    		}
    		else
    		{
    		    __credit = credit; 
    		}
    		// Overwrites whatever the caller's holder held before the call.
    		__credit.value = __stream.value.readInt();
    		if(amount == null)
    		{
    		    __amount = new Holder.Float();
    		}
    		else
    		{
    		    __amount = amount; 
    		}
    		// Last field of the reply; processFinal is called only after all three values are
    		// read.
    		__amount.value = __stream.value.readFloat();
    		ObjectAgent.processFinal(__stream.value);
		}
		catch(CallException ex)
		{
		    // Failure path: processFinal receives the exception, and caller-supplied holders are
		    // reset so they carry no values from an earlier call.
		    ObjectAgent.processFinal(ex);
		    if(credit != null)
		    {
		        credit.value = 0;
		    }
		    if(amount != null)
		    {
		        amount.value = 0.0F;
		    }
    		return false;
		}
		catch(Common.Exception ex)
		{
		    // A Common.Exception gets the same treatment as a CallException: processFinal, zeroed
		    // holders and a false return.
		    ObjectAgent.processFinal(ex);
		    if(credit != null)
		    {
		        credit.value = 0;
		    }
		    if(amount != null)
		    {
		        amount.value = 0.0F;
		    }
    		return false;
		}
		return __ret;
    }
    
    /**
     * Async form. An anonymous AgentAsync builds and sends the request in start() and receives the
     * reply in cmdResult. A resend is therefore another start() on the same object, which keeps
     * __loop across attempts.
     */
    public static final void
    recordPayment_begin(final ObjectAgent __agent, final AgentAsync _cb, final java.util.Map<java.lang.String, java.lang.String> props, final CallParams __params, final Object _ex_udata)
    {
	new AgentAsync()
	{
	    public void
	    start()
	    {
	        try
	        {
        	    // The request is built exactly as in the blocking form: version check, the CMD_VER
        	    // and version shorts, then props.
        	    final OputStream __os = new OputStream();
        	    short __socketVer = 0;
        	    final VerList _tmp0 = __agent.verList("recordPayment.Record.Payment");
        	    if(_tmp0 != null)
        	    {
        	        __socketVer = _tmp0.ver(true);
        	        if(__socketVer > 0)
        	        {
        	            __socketVer = 0;
        	        }
        	    }
        	    if(__socketVer != 0)
        	    {
        	        throw new CallException(ObjectAgent.versionError("recordPayment.Record.Payment"));
        	    }
        	    __os.write((short)CMD_VER);
        	    __os.write(__socketVer);
        	    
                StrStrMap.__write(__os, props);
	        
                // Returns without waiting, passing this object as the receiver of the reply and
                // Integer 0 as the cookie argument.
                __agent.ex_async(this, "recordPayment.Record.Payment", __os, __params, Integer.valueOf(0));
	        } 
	        catch(CallException ex)
	        {  
	            // Errors raised while building or sending go to _cb together with _ex_udata. With
	            // no _cb they are dropped, and the caller learns nothing of the failure.
	            if(_cb != null)
	            {
	                ObjectAgent.throwException(_cb, ex, _ex_udata);
	            }
	        }
	        catch(Common.Exception ex)
	        {  
	            if(_cb != null)
	            {
	                ObjectAgent.throwException(_cb, ex, _ex_udata);
	            }
	        }
	    }
            
	    @Override
	    public void
	    cmdResult(int __ret, IputStream __stream, Object __retCookie)
	    {
	        // a version status of 1 asks for the call to be sent again
	        final short __verSocket = (short)(__ret >> 16);
	        // Any other status, including 0, is handed to _cb unchanged for the _end method to
	        // judge; this path never decodes the reply itself.
	        if(__verSocket != 1)
        	{
	            if(_cb != null)
	            {
	                _cb.cmdResult(__ret, __stream, __retCookie);
	            }
	            return;
	        }
	        // Counts status-1 replies: the first two trigger a resend and the third ends with a
	        // version error. This gives the same three-request limit as the blocking form.
	        ++__loop;
	        if(__loop >= 3)
	        {
        	    if(_cb != null)
        	    {
        	        try
        	        {
        	            // The retry-limit error is reported with __retCookie, unlike errors from
        	            // start(), which carry _ex_udata. A Common.Exception raised while creating
        	            // it is passed to the same callback instead.
        	            ObjectAgent.throwException(_cb, new CallException(ObjectAgent.versionError("recordPayment.Record.Payment")), __retCookie);
        	        } catch(final Common.Exception e)
        	        {
        	            ObjectAgent.throwException(_cb, e, __retCookie);
        	        }
        	    }
        	    return;
        	}
        	// Resends by rerunning start(), which rebuilds the request. Any error from that
        	// rebuild reaches _cb with _ex_udata.
        	start();
	    }
            
	    // Retry count for this one call, shared by start() and cmdResult. Each _begin call creates
	    // a new object, so counts never mix between calls.
	    private int __loop = 0;
	}.start();
    }

    /**
     * Decodes the reply passed to the async callback. processException inspects the code and
     * stream first. After that, any nonzero code, such as a status other than 1 forwarded by
     * cmdResult, is treated as a version error. On success the body is read as a boolean, an int
     * and a float, in that order.
     */
    public static final boolean
    recordPayment_end(int __ret, IputStream __stream, final Holder.Int credit, final Holder.Float amount)
    {
	boolean __r = false;
	try
	{
    	    final CallError.Holder __error = new CallError.Holder();
    	    // Turns an error reply into a CallException carrying the details that processException
    	    // stored in __error.
    	    if(ObjectAgent.processException(__ret, __stream, __error))
    	    {
        		 throw new CallException(__error.value);
    	    }
    	    if(__ret != 0)
    	    {
        		 throw new CallException(ObjectAgent.versionError("recordPayment.Record.Payment"));
    	    }
    	    
    	   __r = __stream.readBool();
    	    final Holder.Int __credit;
           	if(credit == null)
    		{
    		    __credit = new Holder.Int();
    		}
    		else
    		{
    		    __credit = credit; 
    		}
           // As in the blocking form, a null holder is swapped for a temporary one so the float
           // that follows is read from the right place.
           __credit.value = __stream.readInt();
           final Holder.Float __amount;
           if(amount == null)
           {
               __amount = new Holder.Float();
           }
           else
           {
               __amount = amount; 
           }
           __amount.value = __stream.readFloat();
           ObjectAgent.processFinal(__stream);
          
	} catch(final CallException ex)
	{
	    ObjectAgent.processFinal(ex);
	    // Resets the caller's holders on any failure, matching the blocking form so both paths
	    // leave the same values behind.
	    if(credit != null)
	    {
	        credit.value = 0;
	    }
	    if(amount != null)
	    {
	        amount.value = 0.0F;
	    }
	    return false;
	} catch(final Common.Exception ex)
	{
	    ObjectAgent.processFinal(ex);
	    if(credit != null)
	    {
	        credit.value = 0;
	    }
	    if(amount != null)
	    {
	        amount.value = 0.0F;
	    }
	    return false;
	}
	return __r;
    }
    
    
    
    /**
     * Blocking call whose output is a string-to-string map placed in credits.value.
     */
    public final boolean
    getUserCredit(java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder credits, CallParams __params)
    {
        return getUserCredit(__agent, props, credits, __params);
    }
    
    /**
     * Async start; the callback should pass the reply to getUserCredit_end.
     */
    public final void
    getUserCredit_begin(AgentAsync _cb, java.util.Map<java.lang.String, java.lang.String> props, CallParams __params, Object _ex_udata)
    {
        getUserCredit_begin(__agent, _cb, props, __params, _ex_udata);
    }
    
    /**
     * Uses the same request and resend protocol as recordPayment under the key
     * "getUserCredit.Record.Payment". The reply is a boolean followed by one string map. On
     * failure a non-null credits holder gets null and the method returns false.
     */
    public static final boolean
    getUserCredit(final ObjectAgent __agent, java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder credits, final CallParams __params)
    {
        boolean __ret = false;
        final StrStrMap.Holder __credits;
        try
		{
		    int __loop = 0;
		    IputStream.Holder __stream;
		    while(true)
		    {
        		    final OputStream __os = new OputStream();
        		    short __socketVer = 0;
        		    final VerList _tmp0 = __agent.verList("getUserCredit.Record.Payment");
        		    if(_tmp0 != null)
        		    {
        		        __socketVer = _tmp0.ver(true);
        		        if(__socketVer > 0)
        		        {
        		            __socketVer = 0;
        		        }
        		    }
        		    if(__socketVer != 0)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment"));
        		    }
        		    __os.write((short)CMD_VER);
        		    __os.write(__socketVer);
        		    
        		    // Only the props map follows the header for this call.
        		    StrStrMap.__write(__os, props);
        		    __stream = new IputStream.Holder();
        		    final CallError.Holder __error = new CallError.Holder();
        		    final int __retCode = __agent.ex_sync("getUserCredit.Record.Payment", __os, __stream, __params, __error);
        		    if(__retCode == -1)
        		    {
        		        throw new CallException(__error.value);
        		    }
        		    final short __verSocket = (short)(__retCode >> 16);
        		    if(__verSocket == 0)
        		    {
        		        if(__retCode != 0)
        		        {
        		            throw new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment"));
        		        }
        		        break;
        		    }
        		    ++__loop;
        		    // A third nonzero status aborts with a version error instead of sending a
        		    // fourth request.
        		    if(__loop >= 3)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment"));
        		    }
		    }
              // Reads the boolean, then the map. A null credits holder is swapped for a temporary
              // one so the map is still decoded before processFinal.
              __ret = __stream.value.readBool();
              if(credits == null)
    		  {
    		      __credits = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __credits = credits; 
    		  }
              __credits.value = StrStrMap.__read(__stream.value);
              ObjectAgent.processFinal(__stream.value);
        } catch(final CallException ex)
        {
            ObjectAgent.processFinal(ex);
            if(credits != null)
            {
                // On failure the caller's holder receives null, not an empty map.
                credits.value = null;
            }
            return false;
        }catch(final Common.Exception ex)
        {
            ObjectAgent.processFinal(ex);
            if(credits != null)
            {
                credits.value = null;
            }
            return false;
        }
        return __ret;
    }
    
    /**
     * Async counterpart. Resending on status 1 and the three-request limit work as in
     * recordPayment_begin, with the key "getUserCredit.Record.Payment".
     */
    public static final void
    getUserCredit_begin(final ObjectAgent __agent, final AgentAsync _cb, final java.util.Map<java.lang.String, java.lang.String> props, final CallParams __params, final Object _ex_udata)
    {
        new AgentAsync()
    	{
    	    public void
    	    start()
    	    {
    	        try
    	        {
    	    	    final OputStream __os = new OputStream();
            	    short __socketVer = 0;
            	    final VerList _tmp0 = __agent.verList("getUserCredit.Record.Payment");
            	    if(_tmp0 != null)
            	    {
            	        __socketVer = _tmp0.ver(true);
            	        if(__socketVer > 0)
            	        {
            	            __socketVer = 0;
            	        }
            	    }
            	    if(__socketVer != 0)
            	    {
            	        throw new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment"));
            	    }
            	    __os.write((short)CMD_VER);
            	    __os.write(__socketVer);
            	    
        	    	StrStrMap.__write(__os, props);
        	    	__agent.ex_async(this, "getUserCredit.Record.Payment", __os, __params, Integer.valueOf(0));
                } 
                catch(CallException ex)
                {
                    if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }
                }
                catch(Common.Exception ex)
                {
                   if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }   
                }
    	    }
        	    
    	    @Override
    	    public void
    	    cmdResult(int __ret, IputStream __stream, Object __retCookie)
    	    {
    	        final short __verSocket = (short)(__ret >> 16);
    	        // Only status 1 is resent; every other code, success or not, goes straight to the
    	        // callback.
    	        if(__verSocket != 1)
            	{
    	            if(_cb != null)
    	            {
    	                _cb.cmdResult(__ret, __stream, __retCookie);
    	            }
    	            return;
    	        }
    	        ++__loop;
    	        if(__loop >= 3)
    	        {
            	    if(_cb != null)
            	    {
            	        try
            	        {
            	            ObjectAgent.throwException(_cb, new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment")), __retCookie);
            	        } catch(final Common.Exception e)
            	        {
            	            ObjectAgent.throwException(_cb, e, __retCookie);
            	        }
            	    }
            	    return;
            	}
            	start();
    	    }
        	    
    	    // Resend counter for this call only; it starts at 0 in each new object.
    	    private int __loop = 0;
    	}.start();
    }
    
    /**
     * Decodes an async getUserCredit reply into credit.value; this parameter plays the role that
     * credits has in the blocking form. It returns false, and sets a non-null holder to null, on
     * an error reply or a nonzero code.
     */
    public static final boolean
    getUserCredit_end(int __ret, IputStream __stream, final StrStrMap.Holder credit)
    {
        boolean __r = false;
    	try
    	{
        	final CallError.Holder __error = new CallError.Holder();
        	if(ObjectAgent.processException(__ret, __stream, __error))
        	{
    		 	throw new CallException(__error.value);
        	}
        	// Reached only when processException reports no error. A code that is still nonzero,
        	// such as a forwarded status other than 1, is treated as a version mismatch.
        	if(__ret != 0)
        	{
    		 	throw new CallException(ObjectAgent.versionError("getUserCredit.Record.Payment"));
        	}
        	__r =  __stream.readBool();
        	final StrStrMap.Holder __credit;
        	if(credit == null)
    		  {
    		      __credit = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __credit = credit; 
    		  }
        	// The map follows the boolean in the body, so it must be read second.
        	__credit.value = StrStrMap.__read(__stream);
    	   ObjectAgent.processFinal(__stream);
    	} catch(final CallException ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(credit != null)
    	    {
    	        credit.value = null;
    	    }
    		return false;
    	}catch(final Common.Exception ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(credit != null)
    	    {
    	        credit.value = null;
    	    }
    		return false;
    	}
    	return __r;
    }
    
    
    /**
     * Blocking call that returns the payment history as a string map in historys.value.
     */
    public final boolean
    getUserPaymentHistory(java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder historys, CallParams __params)
    {
        return getUserPaymentHistory(__agent, props, historys, __params);
    }
    
    public final void
    getUserPaymentHistory_begin(AgentAsync _cb, java.util.Map<java.lang.String, java.lang.String> props, CallParams __params, Object _ex_udata)
    {
        getUserPaymentHistory_begin(__agent, _cb, props, __params, _ex_udata);
    }
    
    /**
     * Same shape as getUserCredit but keyed "getUserPaymentHistory.Record.Payment": the reply
     * holds the boolean first, then the history map.
     */
    public static final boolean
    getUserPaymentHistory(final ObjectAgent __agent, java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder historys, final CallParams __params)
    {
        boolean __ret = false;
        final StrStrMap.Holder __historys;
        try
		{
		    int __loop = 0;
		    IputStream.Holder __stream;
		    while(true)
		    {
        		    final OputStream __os = new OputStream();
        		    short __socketVer = 0;
        		    final VerList _tmp0 = __agent.verList("getUserPaymentHistory.Record.Payment");
        		    if(_tmp0 != null)
        		    {
        		        __socketVer = _tmp0.ver(true);
        		        if(__socketVer > 0)
        		        {
        		            __socketVer = 0;
        		        }
        		    }
        		    if(__socketVer != 0)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment"));
        		    }
        		    __os.write((short)CMD_VER);
        		    __os.write(__socketVer);
        		    
        		    StrStrMap.__write(__os, props);
        		    __stream = new IputStream.Holder();
        		    final CallError.Holder __error = new CallError.Holder();
        		    final int __retCode = __agent.ex_sync("getUserPaymentHistory.Record.Payment", __os, __stream, __params, __error);
        		    if(__retCode == -1)
        		    {
        		        throw new CallException(__error.value);
        		    }
        		    // A shift of 16 keeps only the status half. For example, a code of 0x00020005
        		    // gives status 2, so the request is resent even though its lower half is
        		    // nonzero.
        		    final short __verSocket = (short)(__retCode >> 16);
        		    if(__verSocket == 0)
        		    {
        		        if(__retCode != 0)
        		        {
        		            throw new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment"));
        		        }
        		        break;
        		    }
        		    ++__loop;
        		    if(__loop >= 3)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment"));
        		    }
		    }
              __ret = __stream.value.readBool();
              if(historys == null)
    		  {
    		      __historys = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __historys = historys; 
    		  }
              // StrStrMap.__read builds the map from the bytes after the boolean; reading it
              // before the boolean would misalign the body.
              __historys.value = StrStrMap.__read(__stream.value);
              ObjectAgent.processFinal(__stream.value);
        } catch(final CallException ex)
        {
            ObjectAgent.processFinal(ex);
            if(historys != null)
            {
                // The caller's holder is set to null when the call fails.
                historys.value = null;
            }
            return false;
        }catch(final Common.Exception ex)
        {
            ObjectAgent.processFinal(ex);
            if(historys != null)
            {
                historys.value = null;
            }
            return false;
        }
        return __ret;
    }
    
    /**
     * Async form; the callback should hand the reply to getUserPaymentHistory_end.
     */
    public static final void
    getUserPaymentHistory_begin(final ObjectAgent __agent, final AgentAsync _cb, final java.util.Map<java.lang.String, java.lang.String> props, final CallParams __params, final Object _ex_udata)
    {
        new AgentAsync()
    	{
    	    public void
    	    start()
    	    {
    	        try
    	        {
    	    	    final OputStream __os = new OputStream();
            	    short __socketVer = 0;
            	    final VerList _tmp0 = __agent.verList("getUserPaymentHistory.Record.Payment");
            	    if(_tmp0 != null)
            	    {
            	        __socketVer = _tmp0.ver(true);
            	        if(__socketVer > 0)
            	        {
            	            __socketVer = 0;
            	        }
            	    }
            	    if(__socketVer != 0)
            	    {
            	        throw new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment"));
            	    }
            	    __os.write((short)CMD_VER);
            	    __os.write(__socketVer);
            	    
        	    	StrStrMap.__write(__os, props);
        	    	__agent.ex_async(this, "getUserPaymentHistory.Record.Payment", __os, __params, Integer.valueOf(0));
                } 
                catch(CallException ex)
                {
                    if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }
                }
                catch(Common.Exception ex)
                {
                   if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }   
                }
    	    }
        	    
    	    @Override
    	    public void
    	    cmdResult(int __ret, IputStream __stream, Object __retCookie)
    	    {
    	        final short __verSocket = (short)(__ret >> 16);
    	        // Only status 1 triggers a resend here, while the blocking form resends for any
    	        // nonzero status.
    	        if(__verSocket != 1)
            	{
    	            if(_cb != null)
    	            {
    	                _cb.cmdResult(__ret, __stream, __retCookie);
    	            }
    	            return;
    	        }
    	        ++__loop;
    	        if(__loop >= 3)
    	        {
            	    if(_cb != null)
            	    {
            	        try
            	        {
            	            ObjectAgent.throwException(_cb, new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment")), __retCookie);
            	        } catch(final Common.Exception e)
            	        {
            	            ObjectAgent.throwException(_cb, e, __retCookie);
            	        }
            	    }
            	    return;
            	}
            	start();
    	    }
        	    
    	    private int __loop = 0;
    	}.start();
    }
    
    /**
     * Decodes the async payment-history reply with the same checks as the other _end methods:
     * error reply first, then nonzero code, then the boolean and the map.
     */
    public static final boolean
    getUserPaymentHistory_end(int __ret, IputStream __stream, final StrStrMap.Holder historys)
    {
        boolean __r = false;
    	try
    	{
        	final CallError.Holder __error = new CallError.Holder();
        	if(ObjectAgent.processException(__ret, __stream, __error))
        	{
    		 	throw new CallException(__error.value);
        	}
        	if(__ret != 0)
        	{
    		 	throw new CallException(ObjectAgent.versionError("getUserPaymentHistory.Record.Payment"));
        	}
        	__r =  __stream.readBool();
        	final StrStrMap.Holder __historys;
        	if(historys == null)
    		  {
    		      __historys = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __historys = historys; 
    		  }
        	__historys.value = StrStrMap.__read(__stream);
    	   ObjectAgent.processFinal(__stream);
    	} catch(final CallException ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(historys != null)
    	    {
    	        historys.value = null;
    	    }
    		return false;
    	}catch(final Common.Exception ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(historys != null)
    	    {
    	        historys.value = null;
    	    }
    		return false;
    	}
    	return __r;
    }
    
    
    /**
     * Blocking call that returns the consumption history as a string map in historys.value.
     */
    public final boolean
    getUserConsumeHistory(java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder historys, CallParams __params)
    {
        return getUserConsumeHistory(__agent, props, historys, __params);
    }
    
    /**
     * Async start; the callback should pass the reply to getUserConsumeHistory_end.
     */
    public final void
    getUserConsumeHistory_begin(AgentAsync _cb, java.util.Map<java.lang.String, java.lang.String> props, CallParams __params, Object _ex_udata)
    {
        getUserConsumeHistory_begin(__agent, _cb, props, __params, _ex_udata);
    }
    
    /**
     * Same protocol as the other history call, keyed "getUserConsumeHistory.Record.Payment"; it
     * sends props only and reads a boolean and a map.
     */
    public static final boolean
    getUserConsumeHistory(final ObjectAgent __agent, java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder historys, final CallParams __params)
    {
        boolean __ret = false;
        final StrStrMap.Holder __historys;
        try
		{
		    int __loop = 0;
		    IputStream.Holder __stream;
		    while(true)
		    {
        		    final OputStream __os = new OputStream();
        		    short __socketVer = 0;
        		    final VerList _tmp0 = __agent.verList("getUserConsumeHistory.Record.Payment");
        		    if(_tmp0 != null)
        		    {
        		        __socketVer = _tmp0.ver(true);
        		        if(__socketVer > 0)
        		        {
        		            __socketVer = 0;
        		        }
        		    }
        		    if(__socketVer != 0)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment"));
        		    }
        		    __os.write((short)CMD_VER);
        		    __os.write(__socketVer);
        		    
        		    StrStrMap.__write(__os, props);
        		    __stream = new IputStream.Holder();
        		    final CallError.Holder __error = new CallError.Holder();
        		    final int __retCode = __agent.ex_sync("getUserConsumeHistory.Record.Payment", __os, __stream, __params, __error);
        		    if(__retCode == -1)
        		    {
        		        throw new CallException(__error.value);
        		    }
        		    final short __verSocket = (short)(__retCode >> 16);
        		    if(__verSocket == 0)
        		    {
        		        // With a zero status, any leftover lower bits still end the call as a
        		        // version error rather than a success.
        		        if(__retCode != 0)
        		        {
        		            throw new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment"));
        		        }
        		        break;
        		    }
        		    ++__loop;
        		    if(__loop >= 3)
        		    {
        		        throw new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment"));
        		    }
		    }
              __ret = __stream.value.readBool();
              if(historys == null)
    		  {
    		      __historys = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __historys = historys; 
    		  }
              // A temporary holder takes the map when historys is null, so the stream is fully
              // read before processFinal.
              __historys.value = StrStrMap.__read(__stream.value);
              ObjectAgent.processFinal(__stream.value);
        } catch(final CallException ex)
        {
            ObjectAgent.processFinal(ex);
            if(historys != null)
            {
                historys.value = null;
            }
            return false;
        }catch(final Common.Exception ex)
        {
            ObjectAgent.processFinal(ex);
            if(historys != null)
            {
                historys.value = null;
            }
            return false;
        }
        return __ret;
    }
    
    /**
     * Async form with the consume-history key; resends reuse the same props map.
     */
    public static final void
    getUserConsumeHistory_begin(final ObjectAgent __agent, final AgentAsync _cb, final java.util.Map<java.lang.String, java.lang.String> props, final CallParams __params, final Object _ex_udata)
    {
        new AgentAsync()
    	{
    	    public void
    	    start()
    	    {
    	        try
    	        {
    	    	    final OputStream __os = new OputStream();
            	    short __socketVer = 0;
            	    final VerList _tmp0 = __agent.verList("getUserConsumeHistory.Record.Payment");
            	    if(_tmp0 != null)
            	    {
            	        __socketVer = _tmp0.ver(true);
            	        if(__socketVer > 0)
            	        {
            	            __socketVer = 0;
            	        }
            	    }
            	    if(__socketVer != 0)
            	    {
            	        throw new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment"));
            	    }
            	    __os.write((short)CMD_VER);
            	    __os.write(__socketVer);
            	    
        	    	StrStrMap.__write(__os, props);
        	    	__agent.ex_async(this, "getUserConsumeHistory.Record.Payment", __os, __params, Integer.valueOf(0));
                } 
                catch(CallException ex)
                {
                    if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }
                }
                catch(Common.Exception ex)
                {
                   if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }   
                }
    	    }
        	    
    	    @Override
    	    public void
    	    cmdResult(int __ret, IputStream __stream, Object __retCookie)
    	    {
    	        final short __verSocket = (short)(__ret >> 16);
    	        if(__verSocket != 1)
            	{
    	            if(_cb != null)
    	            {
    	                _cb.cmdResult(__ret, __stream, __retCookie);
    	            }
    	            return;
    	        }
    	        ++__loop;
    	        if(__loop >= 3)
    	        {
            	    if(_cb != null)
            	    {
            	        try
            	        {
            	            ObjectAgent.throwException(_cb, new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment")), __retCookie);
            	        } catch(final Common.Exception e)
            	        {
            	            ObjectAgent.throwException(_cb, e, __retCookie);
            	        }
            	    }
            	    return;
            	}
            	start();
    	    }
        	    
    	    private int __loop = 0;
    	}.start();
    }
    
    /**
     * Decodes the async consume-history reply: on success the boolean and the map are read in that
     * order; on any failure a non-null holder gets null and false is returned.
     */
    public static final boolean
    getUserConsumeHistory_end(int __ret, IputStream __stream, final StrStrMap.Holder historys)
    {
        boolean __r = false;
    	try
    	{
        	final CallError.Holder __error = new CallError.Holder();
        	if(ObjectAgent.processException(__ret, __stream, __error))
        	{
    		 	throw new CallException(__error.value);
        	}
        	if(__ret != 0)
        	{
    		 	throw new CallException(ObjectAgent.versionError("getUserConsumeHistory.Record.Payment"));
        	}
        	__r =  __stream.readBool();
        	final StrStrMap.Holder __historys;
        	if(historys == null)
    		  {
    		      __historys = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __historys = historys; 
    		  }
        	__historys.value = StrStrMap.__read(__stream);
    	   ObjectAgent.processFinal(__stream);
    	} catch(final CallException ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(historys != null)
    	    {
    	        historys.value = null;
    	    }
    		return false;
    	}catch(final Common.Exception ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(historys != null)
    	    {
    	        historys.value = null;
    	    }
    		return false;
    	}
    	return __r;
    }
    
    
    /**
     * Blocking call that, unlike the others, also sends an authinfo string; the reply's map lands
     * in paymentInfo.value.
     */
    public final boolean
    payment(java.lang.String authinfo, java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder paymentInfo, CallParams __params)
    {
        return payment(__agent, authinfo, props, paymentInfo, __params);
    }
    
    /**
     * Async start; authinfo and props are both written into every resent request, and the callback
     * should pass the reply to payment_end.
     */
    public final void
    payment_begin(AgentAsync _cb, java.lang.String authinfo, java.util.Map<java.lang.String, java.lang.String> props, CallParams __params, Object _ex_udata)
    {
        payment_begin(__agent, _cb, authinfo, props, __params, _ex_udata);
    }
    
    /**
     * Same resend protocol as the other calls, keyed "payment.Record.Payment". The request carries
     * authinfo before props, and the reply holds a boolean and then a string map.
     */
    public static final boolean
    payment(final ObjectAgent __agent, java.lang.String authinfo, java.util.Map<java.lang.String, java.lang.String> props, final StrStrMap.Holder paymentInfo, final CallParams __params)
    {
        boolean __ret = false;
        final StrStrMap.Holder __paymentInfo;
        try
		{
		    int __loop = 0;
		    IputStream.Holder __stream;
		    while(true)
		    {
        		    final OputStream __os = new OputStream();
        		    short __socketVer = 0;
        		    final VerList _tmp0 = __agent.verList("payment.Record.Payment");
        		    if(_tmp0 != null)
        		    {
        		        __socketVer = _tmp0.ver(true);
        		        if(__socketVer > 0)
        		        {
        		            __socketVer = 0;
        		        }
        		    }
        		    if(__socketVer != 0)
        		    {
        		        throw new CallException(ObjectAgent.versionError("payment.Record.Payment"));
        		    }
        		    __os.write((short)CMD_VER);
        		    __os.write(__socketVer);
        		    // authinfo is written between the header and the props map; payment_begin
        		    // writes the same order, so the two forms must be changed together.
        		    __os.write(authinfo);
        		    StrStrMap.__write(__os, props);
        		    __stream = new IputStream.Holder();
        		    final CallError.Holder __error = new CallError.Holder();
        		    final int __retCode = __agent.ex_sync("payment.Record.Payment", __os, __stream, __params, __error);
        		    if(__retCode == -1)
        		    {
        		        throw new CallException(__error.value);
        		    }
        		    final short __verSocket = (short)(__retCode >> 16);
        		    if(__verSocket == 0)
        		    {
        		        if(__retCode != 0)
        		        {
        		            throw new CallException(ObjectAgent.versionError("payment.Record.Payment"));
        		        }
        		        break;
        		    }
        		    ++__loop;
        		    if(__loop >= 3)
        		    {
        		        throw new CallException(ObjectAgent.versionError("payment.Record.Payment"));
        		    }
		    }
              // The boolean comes first in the reply, then the payment map.
              __ret = __stream.value.readBool();
              if(paymentInfo == null)
    		  {
    		      __paymentInfo = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __paymentInfo = paymentInfo; 
    		  }
              __paymentInfo.value = StrStrMap.__read(__stream.value);
              ObjectAgent.processFinal(__stream.value);
        } catch(final CallException ex)
        {
            ObjectAgent.processFinal(ex);
            if(paymentInfo != null)
            {
                // On failure the caller's holder gets null in place of the payment map.
                paymentInfo.value = null;
            }
            return false;
        }catch(final Common.Exception ex)
        {
            ObjectAgent.processFinal(ex);
            if(paymentInfo != null)
            {
                paymentInfo.value = null;
            }
            return false;
        }
        return __ret;
    }
    
    /**
     * authinfo is final so the anonymous object can write it again into each resent request.
     */
    public static final void
    payment_begin(final ObjectAgent __agent, final AgentAsync _cb, final java.lang.String authinfo, final java.util.Map<java.lang.String, java.lang.String> props, final CallParams __params, final Object _ex_udata)
    {
        new AgentAsync()
    	{
    	    public void
    	    start()
    	    {
    	        try
    	        {
    	    	    final OputStream __os = new OputStream();
            	    short __socketVer = 0;
            	    final VerList _tmp0 = __agent.verList("payment.Record.Payment");
            	    if(_tmp0 != null)
            	    {
            	        __socketVer = _tmp0.ver(true);
            	        if(__socketVer > 0)
            	        {
            	            __socketVer = 0;
            	        }
            	    }
            	    if(__socketVer != 0)
            	    {
            	        throw new CallException(ObjectAgent.versionError("payment.Record.Payment"));
            	    }
            	    __os.write((short)CMD_VER);
            	    __os.write(__socketVer);
            	    // Same order as the blocking form: authinfo before props.
            	    __os.write(authinfo);
        	    	StrStrMap.__write(__os, props);
        	    	__agent.ex_async(this, "payment.Record.Payment", __os, __params, Integer.valueOf(0));
                } 
                catch(CallException ex)
                {
                    if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }
                }
                catch(Common.Exception ex)
                {
                   if(_cb != null)
                    {
                        ObjectAgent.throwException(_cb, ex, _ex_udata);
                    }   
                }
    	    }
        	    
    	    @Override
    	    public void
    	    cmdResult(int __ret, IputStream __stream, Object __retCookie)
    	    {
    	        final short __verSocket = (short)(__ret >> 16);
    	        if(__verSocket != 1)
            	{
    	            if(_cb != null)
    	            {
    	                _cb.cmdResult(__ret, __stream, __retCookie);
    	            }
    	            return;
    	        }
    	        ++__loop;
    	        // After the third status-1 reply, the version error goes to _cb and no further
    	        // request is sent.
    	        if(__loop >= 3)
    	        {
            	    if(_cb != null)
            	    {
            	        try
            	        {
            	            ObjectAgent.throwException(_cb, new CallException(ObjectAgent.versionError("payment.Record.Payment")), __retCookie);
            	        } catch(final Common.Exception e)
            	        {
            	            ObjectAgent.throwException(_cb, e, __retCookie);
            	        }
            	    }
            	    return;
            	}
            	start();
    	    }
        	    
    	    private int __loop = 0;
    	}.start();
    }
    
    /**
     * Decodes the async payment reply into paymentInfo. On an error reply or a nonzero code it
     * returns false and sets a non-null holder to null.
     */
    public static final boolean
    payment_end(int __ret, IputStream __stream, final StrStrMap.Holder paymentInfo)
    {
        boolean __r = false;
    	try
    	{
        	final CallError.Holder __error = new CallError.Holder();
        	if(ObjectAgent.processException(__ret, __stream, __error))
        	{
    		 	throw new CallException(__error.value);
        	}
        	if(__ret != 0)
        	{
    		 	throw new CallException(ObjectAgent.versionError("payment.Record.Payment"));
        	}
        	// Reads the boolean before the map, matching the order used by the blocking payment
        	// method.
        	__r =  __stream.readBool();
        	final StrStrMap.Holder __paymentInfo;
        	if(paymentInfo == null)
    		  {
    		      __paymentInfo = new StrStrMap.Holder();
    		  }
    		  else
    		  {
    		      __paymentInfo = paymentInfo; 
    		  }
        	__paymentInfo.value = StrStrMap.__read(__stream);
    	   ObjectAgent.processFinal(__stream);
    	} catch(final CallException ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(paymentInfo != null)
    	    {
    	        paymentInfo.value = null;
    	    }
    		return false;
    	}catch(final Common.Exception ex)
    	{
    	    ObjectAgent.processFinal(ex);
    	    if(paymentInfo != null)
    	    {
    	        paymentInfo.value = null;
    	    }
    		return false;
    	}
    	return __r;
    }
    /**
     * Written as a short at the start of every request from all five calls, so changing it changes
     * the header of each.
     */
    private static final int CMD_VER  = 1;
    /**
     * Public and final: the agent created in the constructor, used by every instance method.
     * Callers can also pass it to the static overloads.
     */
    public final ObjectAgent __agent;
}
